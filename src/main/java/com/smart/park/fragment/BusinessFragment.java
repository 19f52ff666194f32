/*
 * A fragment built on LazyFragment with no arguments; its first-visible and event hooks do
 * nothing, and resume only defers to the base class.
 */
package com.smart.park.fragment;

import com.smart.kit.base.LazyFragment;
import com.smart.park.databinding.FragmentBusinessBinding;

public final class BusinessFragment extends LazyFragment<FragmentBusinessBinding> {


    public static BusinessFragment newInstance() {
        return new BusinessFragment();
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    protected void initEvents() {

    }
}
