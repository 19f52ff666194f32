/*
 * Draws one rectangle per banner page in a single row, with the current page in opaque white and
 * the rest in half-transparent white. The owner updates it through setCount and setCurrentItem.
 * Size and margin setters store pixel values converted from dp and request a new layout. onMeasure
 * sizes the view to fit the row exactly, and onDraw paints the row from the top-left padding
 * corner.
 */
package com.smart.kit.widget.bannerview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import com.smart.kit.util.ScreenUtil;

/**
 * A row of small rectangles, one per banner page, the current one opaque white. Sizes and margins
 * are given in dp; where it sits in the BannerView is set with setRules and setMargins.
 */
public class RectIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int selectedColor = Color.WHITE;
    /**
     * ARGB value with alpha 0x80, about half opacity over white.
     */
    private final int normalColor = 0x80FFFFFF;
    private int count;
    private int current = 0;
    private int itemWidth;
    private int itemHeight;
    private int itemMargin;

    /**
     * count: pages to show at first (the BannerView updates it from its adapter).
     */
    public RectIndicator(Context context, int count) {
        super(context);
        this.count = count;
        // Width, height and gap all start at 6dp, so the default row is square dots with one dot's
        // width between them.
        itemWidth = itemHeight = itemMargin = ScreenUtil.dp2px(context, 6);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setIndicatorSize(int widthDp, int heightDp) {
        itemWidth = ScreenUtil.dp2px(getContext(), widthDp);
        itemHeight = ScreenUtil.dp2px(getContext(), heightDp);
        requestLayout();
    }

    public void setItemMargin(int marginDp) {
        itemMargin = ScreenUtil.dp2px(getContext(), marginDp);
        requestLayout();
    }

    /**
     * RelativeLayout verbs, e.g. ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL.
     */
    public void setRules(int... verbs) {
        // The cast relies on the RelativeLayout params set in the constructor. If a caller
        // replaces them with another params type, this cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        for (int verb : verbs) {
            params.addRule(verb);
        }
        setLayoutParams(params);
    }

    public void setMargins(int leftDp, int topDp, int rightDp, int bottomDp) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.setMargins(ScreenUtil.dp2px(getContext(), leftDp), ScreenUtil.dp2px(getContext(), topDp),
                ScreenUtil.dp2px(getContext(), rightDp), ScreenUtil.dp2px(getContext(), bottomDp));
        setLayoutParams(params);
    }

    public void setCount(int count) {
        this.count = count;
        // Keeps the highlight in range when pages shrink. For example, with current 4 and a new
        // count of 3, the highlight falls back to page 0.
        if (current >= count) {
            current = 0;
        }
        // The width depends on count, so a new layout is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Worked example with count 3 and 18px items and gaps: 3*18 + 2*18 = 90px plus horizontal
        // padding. Math.max keeps a count of 0 from adding a negative gap.
        int width = count * itemWidth + Math.max(0, count - 1) * itemMargin + getPaddingLeft() + getPaddingRight();
        int height = itemHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or smaller parent spec override the natural size, so the row
        // may be clipped.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * A single page shows no indicator.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A single page still measures one item of width but paints nothing.
        if (count < 2) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedColor : normalColor);
            canvas.drawRect(left, top, left + itemWidth, top + itemHeight, paint);
            // Each step moves one item width plus one gap, matching the width computed in
            // onMeasure.
            left += itemWidth + itemMargin;
        }
    }
}
