/*
 * Gives typed access to the message layout: a TabLayout, a SwipeRefreshLayout, a RecyclerView and
 * a RelativeLayout under a LinearLayout root. inflate always delegates to bind. bind resolves four
 * ids in order and throws a NullPointerException that names the first one it cannot find.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.smart.park.R;

/**
 * Binds R.layout.fragment_message.
 */
public final class FragmentMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout layoutNodata;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TabLayout tabLayout;

    private FragmentMessageBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout layoutNodata, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.layoutNodata = layoutNodata;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view is not attached and its root layout parameters are not
        // resolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that root stays the layout itself; attaching, when
        // requested, needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMessageBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so that the error path can name it.
        int id;
        missingId: {
            // Order is layout_nodata, recycler_view, refresh_layout, tabLayout; with none of them
            // present, only layout_nodata is reported.
            id = R.id.layout_nodata;
            RelativeLayout layoutNodata = rootView.findViewById(id);
            if (layoutNodata == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            // Requires the root view to be a LinearLayout.
            return new FragmentMessageBinding((LinearLayout) rootView, layoutNodata, recyclerView,
                    refreshLayout, tabLayout);
        }
        // Reports the missing view by its resource name, not by its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
