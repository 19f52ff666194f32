/*
 * Plays a one-shot shake on a view. A single ObjectAnimator drives scaleX, scaleY and rotation
 * together from keyframe tracks, and both scale tracks come from the same helper, so the view
 * always scales evenly.
 */
package com.smart.kit.manager;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * 动画
 */
public class AnimHelper {

    /**
     * Shakes view once over duration ms: it shrinks to scaleSmall, swells to scaleLarge while rocking
     * by +-shakeDegrees, and ends back at scale 1 and rotation 0.
     */
    public static void startShakeByPropertyAnim(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long duration) {
        if (view == null) {
            return;
        }
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, scaleFrames(scaleSmall, scaleLarge));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, scaleFrames(scaleSmall, scaleLarge));

        // Eleven frames at fractions 0, 0.1 … 0.9, 1. Odd steps tilt to -shakeDegrees and even
        // steps to +shakeDegrees, so with 5 degrees the view tilts -5 at 0.1, +5 at 0.2, and so on
        // to -5 at 0.9, then settles at 0.
        Keyframe[] rotation = new Keyframe[11];
        rotation[0] = Keyframe.ofFloat(0f, 0f);
        for (int i = 1; i < 10; i++) {
            rotation[i] = Keyframe.ofFloat(i / 10f, i % 2 == 0 ? shakeDegrees : -shakeDegrees);
        }
        rotation[10] = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION, rotation);

        // All three tracks share one duration, so with 1000 ms each tilt lasts 100 ms.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotate);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * The view shrinks over the first 10%, holds until 20%, swells by 30%, holds until 90%, then
     * returns to 1.
     */
    private static Keyframe[] scaleFrames(float scaleSmall, float scaleLarge) {
        return new Keyframe[]{
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, scaleSmall),
                Keyframe.ofFloat(0.2f, scaleSmall),
                Keyframe.ofFloat(0.3f, scaleLarge),
                Keyframe.ofFloat(0.9f, scaleLarge),
                Keyframe.ofFloat(1f, 1f)
        };
    }
}
