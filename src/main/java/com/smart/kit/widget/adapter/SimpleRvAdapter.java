/*
 * Works like the binding adapter, holding a list and sending change notices. Here, rows are
 * inflated from the layout id given at construction, and the subclass's convert fills them through
 * SimpleRvHolder's id-based setters.
 */
package com.smart.kit.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SimpleRvAdapter<T> extends RecyclerView.Adapter<SimpleRvHolder> {
    private int layout_id;
    private List<T> mListData = null;

    public SimpleRvAdapter(int layout_id) {
        this.layout_id = layout_id;
    }

    @NonNull
    @Override
    public SimpleRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with no parent means the layout root's own layout_width and layout_height do
        // not produce LayoutParams, so RecyclerView supplies defaults.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout_id, null);
        return new SimpleRvHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleRvHolder holder, int position) {
        convert(holder, mListData.get(position), position);
    }

    public void setData(List<T> data) {
        // When a different list replaces a non-empty one, the previous list object is emptied in
        // place.
        if (getItemCount() > 0 && mListData != data) {
            mListData.clear();
        }

        mListData = data;
        notifyDataSetChanged();
    }

    public void addData(int pos, T t) {
        mListData.add(pos, t);
        notifyItemInserted(pos);
        // Rebinds the rows from pos to the end so the positions passed to convert stay current.
        notifyItemRangeChanged(pos, getItemCount() - pos);
    }

    public void removeData(int pos) {
        mListData.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, getItemCount() - pos);
    }

    public void removeAll() {
        if (getItemCount() > 0) {
            mListData.clear();
            notifyDataSetChanged();
        }
    }

    public List<T> getDataList() {
        return mListData;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mListData != null ? mListData.isEmpty() ? 0 : mListData.size() : 0;
    }

    protected abstract void convert(SimpleRvHolder helper, T item, int pos);
}
