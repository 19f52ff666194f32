/*
 * A RecyclerView adapter that holds a list of items and uses one ViewBinding per row.
 * onCreateViewHolder builds a binding through getViewBinding, and onBindViewHolder hands that
 * binding, the item and its position to the subclass's convert. The data methods edit the held
 * list and send the matching change notices.
 */
package com.smart.kit.widget.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.smart.kit.manager.ViewBindingHelper;

import java.util.List;

@SuppressWarnings("unchecked")
public abstract class BaseRvAdapter<VB extends ViewBinding, T> extends RecyclerView.Adapter<BaseRvAdapter<VB, T>.BaseViewHolder> {
    private List<T> mListData = null;

    @NonNull
    @Override
    public BaseRvAdapter<VB, T>.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(getViewBinding(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvAdapter<VB, T>.BaseViewHolder holder, int position) {
        convert(holder.getBinding(), mListData.get(position), position);
    }

    /**
     * Hands creation to ViewBindingHelper, passing the runtime adapter subclass rather than this
     * base class, an inflater from the parent's context, and the parent.
     */
    protected VB getViewBinding(ViewGroup parent) {
        return ViewBindingHelper.create(this.getClass(),
                LayoutInflater.from(parent.getContext()), parent, false);
    }

    public void setData(List<T> data) {
        // When a different list replaces a non-empty one, the previous list object is emptied in
        // place, so a caller still holding it sees it empty.
        if (getItemCount() > 0 && mListData != data) {
            mListData.clear();
        }
        // The list is kept by reference, not copied.
        mListData = data;
        notifyDataSetChanged();
    }

    public void addData(int pos, T t) {
        // Needs a list from setData first, and pos in 0..size.
        mListData.add(pos, t);
        notifyItemInserted(pos);
        // This rebinds every row from pos to the end so that the pos passed to convert stays
        // current. For example, inserting at 2 into 5 items gives 6 items and rebinds rows 2
        // through 5.
        notifyItemRangeChanged(pos, getItemCount() - pos);
    }

    public void removeData(int pos) {
        mListData.remove(pos);
        notifyItemRemoved(pos);
        // After removing index 1 from 5 items, 4 remain, and rows 1 through 3 are rebound with
        // their new positions.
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

    protected abstract void convert(VB binding, T data, int pos);

    /**
     * Non-static, so it can hold the adapter's VB type; the binding's root becomes the row's
     * itemView.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        private VB vb;

        public BaseViewHolder(VB vb) {
            super(vb.getRoot());
            this.vb = vb;
        }

        public VB getBinding() {
            return this.vb;
        }
    }
}
