// Stand-in for the FlycoRoundView library (not served by any registry): draws a view's rounded, stroked background.
package com.flyco.roundview;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {

    private final View view;
    private final GradientDrawable background = new GradientDrawable();
    private final int strokeWidth;
    private int strokeColor = Color.TRANSPARENT;

    public RoundViewDelegate(View view) {
        this.view = view;
        float density = view.getResources().getDisplayMetrics().density;
        strokeWidth = Math.max(1, Math.round(density));
        background.setColor(Color.TRANSPARENT);
        background.setCornerRadius(3 * density);
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    private void setBgSelector() {
        background.setStroke(strokeWidth, strokeColor);
        view.setBackground(background);
    }
}
