package com.smart.kit.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.smart.kit.base.action.IResourcesAction;
import com.smart.kit.manager.ViewBindingHelper;

/**
 * Fragment的基类: the view comes from the ViewBinding type argument, and the visibility hooks
 * follow what the user sees. Visible = resumed, not hidden, and holding the user-visible hint, so
 * it works with show/hide transactions and with ViewPager adapters of either behaviour.
 */
public abstract class LazyFragment<VB extends ViewBinding> extends Fragment implements IResourcesAction {
    protected VB vb;

    private boolean isViewCreated = false;
    private boolean isFirstVisible = true;
    private boolean isVisibleToUser = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        vb = ViewBindingHelper.create(getClass(), inflater, container, false);
        return vb.getRoot();
    }

    /**
     * initEvents runs each time the view is created, before any visibility hook.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        initEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    /**
     * FragmentPagerAdapter's old behaviour: pages stay resumed and only the hint changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated && isResumed()) {
            dispatchVisible(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    private void dispatchVisible(boolean visible) {
        if (isVisibleToUser == visible) {
            return;
        }
        isVisibleToUser = visible;
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentResume();
        } else {
            onFragmentPause();
        }
    }

    protected abstract void initEvents();

    /**
     * Once, the first time the fragment becomes visible, right before onFragmentResume.
     */
    protected void onFragmentFirstVisible() {
    }

    protected void onFragmentResume() {
    }

    protected void onFragmentPause() {
    }

    /**
     * Dropped when the fragment is no longer attached (a late network answer).
     */
    protected void toast(String msg) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Context getAppContext() {
        return getContext();
    }
}
