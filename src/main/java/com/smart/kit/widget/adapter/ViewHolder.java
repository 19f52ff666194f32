/*
 * A holder for ListView-style adapters. It inflates a row layout, stores itself as the row's tag,
 * and offers IViewAction's id-based setters over a per-row view cache.
 */
package com.smart.kit.widget.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("Unchecked")
public class ViewHolder implements IViewAction {
    private SparseArray<View> views;
    private Context context;
    private View view;

    public ViewHolder(Context context, int layout_id) {
        this.context = context;
        views = new SparseArray<>();
        view = LayoutInflater.from(context).inflate(layout_id, null);
        view.setTag(this);
    }

    public ViewHolder(Context context,ViewGroup parent, int itemLayoutId) {
        this.context = context;
        views = new SparseArray<>();
        // Inflated against the parent without attaching to it, so the layout root's params fit
        // that parent.
        view = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        view.setTag(this);
    }

    /**
     * A recycled row returns the holder kept in its tag, and layout_id is then ignored. The row's
     * tag must be a ViewHolder, or the cast throws.
     */
    public static ViewHolder get(Context context, View convertView, int layout_id) {
        if (convertView == null) {
            return new ViewHolder(context, layout_id);
        } else {
            return (ViewHolder) convertView.getTag();
        }
    }

    @Override
    public View getRootView() {
        return this.view;
    }

    @Override
    public SparseArray<View> getSparseiews() {
        return views;
    }
}
