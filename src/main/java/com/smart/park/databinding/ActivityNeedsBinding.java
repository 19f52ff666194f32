/*
 * Gives typed access to the views of the activity_needs layout, whose top view is a
 * SwipeRefreshLayout. inflate creates the tree and forwards its root to bind. bind looks up the
 * RecyclerView and the TitleBar by id and reuses the root as refreshLayout, so refreshLayout and
 * getRoot hold the same object. If either lookup returns null, bind throws a NullPointerException
 * carrying that id's resource name.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.smart.kit.widget.TitleBar;
import com.smart.park.R;

public final class ActivityNeedsBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TitleBar titleBar;

    private ActivityNeedsBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNeedsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNeedsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root; a non-null parent
        // still provides its layout params. addView below requires parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_needs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNeedsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // Not found by id: the root doubles as the refresh layout, so it needs no null check,
            // and a top view of another type throws ClassCastException here.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

            // id is updated before this lookup, so a missing title bar is reported as titleBar and
            // not as recycler_view.
            id = R.id.titleBar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            return new ActivityNeedsBinding((SwipeRefreshLayout) rootView, recyclerView,
                    refreshLayout, titleBar);
        }
        // Only a break reaches this point, so id names the first absent view in lookup order, and
        // getResourceName renders it as package:type/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
