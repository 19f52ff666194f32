/*
 * Serves a list of LazyFragment pages, supplied by the caller, to a ViewPager2 hosted by the given
 * fragment. createFragment and getItemFragment return the same stored instances, so the caller can
 * reach a page's fragment by index. A null list gives zero pages.
 */
package com.smart.park.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.smart.kit.base.LazyFragment;

import java.util.List;

public class MsgPageAdapter extends FragmentStateAdapter {
    private List<LazyFragment> newsTabFragments;

    public MsgPageAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public void setData(List<LazyFragment> fragments) {
        this.newsTabFragments = fragments;
        notifyDataSetChanged();
    }

    public LazyFragment getItemFragment(int index) {
        // An index at or past the count, including any index while the list is null, gives null
        // instead of throwing.
        if (index < getItemCount()) {
            return newsTabFragments.get(index);
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance from the list instead of building a new fragment.
        return newsTabFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return newsTabFragments != null ? newsTabFragments.size() : 0;
    }

}
