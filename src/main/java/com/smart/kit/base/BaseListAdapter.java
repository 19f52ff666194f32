/*
 * List adapter that inflates one view binding per row and hands it to convert along with the row's
 * item and position. getView stores a holder in each row's tag, so a recycled view keeps its
 * binding. setData, addData and removeData change the backing list and then call
 * notifyDataSetChanged.
 */
package com.smart.kit.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.viewbinding.ViewBinding;

import com.smart.kit.manager.ViewBindingHelper;

import java.util.List;

public abstract class BaseListAdapter<VB extends ViewBinding, T> extends BaseAdapter {
    private List<T> mListData = null;

    @Override
    public int getCount() {
        return null == mListData || mListData.isEmpty() ? 0 : mListData.size();
    }

    @Override
    public T getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BaseViewHolder holder;

        if (convertView == null) {
            // Only new rows inflate; a recycled convertView reuses the binding kept in its tag.
            holder = new BaseViewHolder(getViewBinding(parent));
            convertView = holder.getBinding().getRoot();
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        convert(holder.getBinding(), getItem(position), position);

        return convertView;
    }

    protected VB getViewBinding(ViewGroup parent) {
        return ViewBindingHelper.create(getClass(), LayoutInflater.from(parent.getContext()), parent, false);
    }

    protected abstract void convert(VB binding, T item, int position);

    public void setData(List<T> data) {
        // the same list passed again must not be emptied
        if (getCount() > 0 && mListData != data) {
            // A different list replaces the old one only after the old one is cleared in place, so
            // a caller still holding the previous list sees it emptied.
            mListData.clear();
        }
        mListData = data;
        notifyDataSetChanged();
    }

    public void addData(int index, T data) {
        // Edits act directly on the list given to setData, so setData must first have been called
        // with a mutable list.
        mListData.add(index, data);
        notifyDataSetChanged();
    }

    public void removeData(int index) {
        mListData.remove(index);
        notifyDataSetChanged();
    }

    class BaseViewHolder {
        private VB vb;

        public BaseViewHolder(VB vb) {
            this.vb = vb;
        }

        public VB getBinding() {
            return vb;
        }

    }
}
