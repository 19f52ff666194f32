/*
 * A composite title bar. The constructor inflates the kit_title_bar binding into this FrameLayout
 * and applies app:tb_title. Each setter then forwards text, colour, image, listener or visibility
 * to one view of that binding, so vb must exist before any setter runs.
 */
package com.smart.kit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.smart.park.R;
import com.smart.park.databinding.KitTitleBarBinding;

/**
 * 标题栏 (kit_title_bar): back/left button, second left button, centred title, right text/image.
 * The title can be given in XML with app:tb_title.
 */
public class TitleBar extends FrameLayout {
    private KitTitleBarBinding vb;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attach true makes the bar's root a child of this FrameLayout, so no addView call is
        // needed.
        vb = KitTitleBarBinding.inflate(LayoutInflater.from(context), this, true);
        if (attrs != null) {
            // The title is read before recycle. When the attribute is absent, title is null and
            // the layout's own text stays.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            String title = ta.getString(R.styleable.TitleBar_tb_title);
            ta.recycle();
            if (title != null) {
                setTitle(title);
            }
        }
    }

    public void setTitle(CharSequence title) {
        vb.title.setText(title);
    }

    public void setTitleColor(int color) {
        vb.title.setTextColor(color);
    }

    /**
     * Paints the inflated bar as well, whose own background would otherwise cover this one.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // vb is null only until the constructor's inflate runs, and this check covers any call
        // made in that window.
        if (vb != null) {
            vb.root.setBackgroundColor(color);
        }
    }

    public void setLeftImageResource(int resId) {
        vb.leftImage.setImageResource(resId);
    }

    /**
     * The whole left layout is the click target, not just its image.
     */
    public void setLeftLayoutClickListener(OnClickListener listener) {
        vb.leftLayout.setOnClickListener(listener);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftLayout2Visibility(int visibility) {
        vb.leftLayout2.setVisibility(visibility);
    }

    public void setRightImageResource(int resId) {
        vb.rightImage.setImageResource(resId);
    }

    public void setRightTextColor(int color) {
        vb.rightText.setTextColor(color);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        vb.rightLayout.setOnClickListener(listener);
    }

    /**
     * GONE hides the right image and text together.
     */
    public void setRightLayoutVisibility(int visibility) {
        vb.rightLayout.setVisibility(visibility);
    }
}
