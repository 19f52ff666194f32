package com.smart.kit.widget.bannerview;

import android.util.SparseArray;
import android.view.View;

/**
 * One banner page: its root view and a cache of the child views looked up by id.
 */
@SuppressWarnings("unchecked")
public class ViewHolder {
    public final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }
}
