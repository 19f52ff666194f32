package com.smart.kit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.smart.park.R;

/**
 * Scroll indicator for a row of menu entries: a rounded track with a thumb whose length is the
 * share of entries one screen shows and whose position follows the scroll progress.
 */
public class EntryProgressBar extends View {
    /**
     * Entries that fit on one screen.
     */
    private static final int PAGE_COUNT = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int trackColor = 0xFFE5E5E5;
    private final int thumbColor;
    private int totalCount = PAGE_COUNT;
    private float progress = 0f;

    public EntryProgressBar(Context context) {
        this(context, null);
    }

    public EntryProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    /**
     * Up to PAGE_COUNT entries the thumb fills the track.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = Math.max(totalCount, 1);
        invalidate();
    }

    /**
     * 0 = scrolled to the start, 1 = to the end; values outside are clamped.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2f;

        paint.setColor(trackColor);
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float thumbWidth = width * Math.min(1f, PAGE_COUNT / (float) totalCount);
        float thumbLeft = left + progress * (width - thumbWidth);
        paint.setColor(thumbColor);
        rect.set(thumbLeft, top, thumbLeft + thumbWidth, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
