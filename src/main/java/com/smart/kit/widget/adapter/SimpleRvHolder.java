/*
 * Adapts a RecyclerView row to IViewAction. It creates a view cache per holder and roots lookups
 * at the row's itemView, so a recycled holder reuses the views it already found.
 */
package com.smart.kit.widget.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleRvHolder extends RecyclerView.ViewHolder implements IViewAction {
    private SparseArray<View> views;

    public SimpleRvHolder(View view) {
        super(view);
        views = new SparseArray<>();
    }

    @Override
    public View getRootView() {
        return this.itemView;
    }

    @Override
    public SparseArray<View> getSparseiews() {
        return views;
    }
}
