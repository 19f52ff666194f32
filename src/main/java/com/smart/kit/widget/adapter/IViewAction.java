/*
 * Gives any holder that supplies a root view and a view cache a set of default setters addressed
 * by view id. Each setter resolves its view through findView, which searches the root once per id
 * and remembers the result. The caller picks the view type by the method used, so the id must name
 * a view of that type.
 */
package com.smart.kit.widget.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.smart.kit.manager.ImageManager;

@SuppressWarnings("unchecked")
public interface IViewAction {

    /**
     * Must return the same instance on each call, or nothing stays cached.
     */
    SparseArray<View> getSparseiews();

    View getRootView();

    /**
     * A found view is cached by id. A missing id caches null, so it is searched again on the next
     * call.
     */
    default <V extends View> V findView(int view_id) {
        View view = getSparseiews().get(view_id);
        if (view == null) {
            view = getRootView().findViewById(view_id);
            getSparseiews().put(view_id, view);
        }

        // The cast is unchecked here, so a view of the wrong type fails with ClassCastException
        // where the caller assigns it, such as setText on an ImageView id.
        return (V) view;
    }

    default void setText(int layout_id, CharSequence text) {
        TextView textView = findView(layout_id);
        textView.setText(text);
    }

    default void setText(int layout_id, int text_id) {
        TextView textView = findView(layout_id);
        textView.setText(text_id);
    }

    default void setImageResource(int layout_id, int img_id) {
        ImageView imageView = findView(layout_id);
        imageView.setImageResource(img_id);
    }

    default void setBackgroundColor(int layout_id, int color) {
        View view = findView(layout_id);
        view.setBackgroundColor(color);
    }

    default void setBackgroundRes(int layout_id, int backgroundRes) {
        View view = findView(layout_id);
        view.setBackgroundResource(backgroundRes);
    }

    default void setTextColor(int layout_id, int color) {
        TextView textView = findView(layout_id);
        textView.setTextColor(color);
    }

    default void setImageDrawable(int layout_id, Drawable drawable) {
        ImageView imageView = findView(layout_id);
        imageView.setImageDrawable(drawable);
    }

    default void setImageBitmap(int layout_id, Bitmap bm) {
        ImageView imageView = findView(layout_id);
        imageView.setImageBitmap(bm);
    }

    default void setAlpha(int layout_id, float value) {
        // Older platforms have no setAlpha, so a zero-length AlphaAnimation with fillAfter holds
        // the given alpha instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(layout_id).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(layout_id).startAnimation(alpha);
        }
    }

    default void setGone(int layout_id, boolean visible) {
        // False removes the view from layout, whereas setVisible hides it but keeps its space.
        findView(layout_id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    default void setVisible(int layout_id, boolean visible) {
        findView(layout_id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    default void linkify(int layout_id) {
        TextView view = findView(layout_id);
        // Scans the text for every pattern kind Linkify supports and turns matches into link
        // spans.
        Linkify.addLinks(view, Linkify.ALL);
    }

    default void setTypeface(int layout_id, Typeface typeface) {
        TextView view = findView(layout_id);
        view.setTypeface(typeface);
        // The OR keeps the existing paint flags and adds subpixel positioning.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    default void setTypeface(Typeface typeface, int... layout_ids) {
        for (int viewId : layout_ids) {
            TextView view = findView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }

    default void setProgress(int layout_id, int progress) {
        ProgressBar view = findView(layout_id);
        view.setProgress(progress);
    }

    default void setProgress(int layout_id, int progress, int max) {
        ProgressBar view = findView(layout_id);
        // Max is set first because ProgressBar clamps progress to max. With an old max of 100,
        // progress 150 and max 200 would otherwise end at 100.
        view.setMax(max);
        view.setProgress(progress);
    }

    default void setMax(int layout_id, int max) {
        ProgressBar view = findView(layout_id);
        view.setMax(max);
    }

    default void setRating(int layout_id, float rating) {
        RatingBar view = findView(layout_id);
        view.setRating(rating);
    }

    default void setRating(int layout_id, float rating, int max) {
        RatingBar view = findView(layout_id);
        // Same order as setProgress: max before the value.
        view.setMax(max);
        view.setRating(rating);
    }

    default void setTag(int layout_id, Object tag) {
        View view = findView(layout_id);
        view.setTag(tag);
    }

    default void setTag(int layout_id, int key, Object tag) {
        View view = findView(layout_id);
        view.setTag(key, tag);
    }

    default void setChecked(int layout_id, boolean checked) {
        View view = findView(layout_id);
        // Views that are not Checkable are silently left as they are.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
    }

    default void setEnabled(int layout_id, boolean enable) {
        View view = findView(layout_id);
        view.setEnabled(enable);
    }

    default void setOnCheckedChangeListener(int layout_id, CompoundButton.OnCheckedChangeListener listener) {
        // The id must name a CompoundButton.
        CompoundButton view = findView(layout_id);
        view.setOnCheckedChangeListener(listener);
    }

    default void setOnClickListener(int layout_id, View.OnClickListener listener) {
        View view = findView(layout_id);
        view.setOnClickListener(listener);
    }

    default void setText(int layout_id, String text, View.OnClickListener listener) {
        // A String resolves to the CharSequence overload, not the resource-id one.
        setText(layout_id, text);
        setOnClickListener(layout_id, listener);
    }

    default void setImage(int layout_id, String imgUrl) {
        setImage(layout_id, imgUrl, null);
    }

    default void setImage(int layout_id, String imgUrl, View.OnClickListener listener) {
        ImageView view = findView(layout_id);
        // A null listener leaves any existing click listener in place.
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        // Loading is handed off to ImageManager.displayImage with the URL and target view.
        ImageManager.displayImage(imgUrl, view);
    }
}
