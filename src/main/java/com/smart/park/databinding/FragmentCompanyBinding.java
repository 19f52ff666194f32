/*
 * Gives typed access to the company layout: a TabLayout, two text views, a SwipeRefreshLayout, a
 * RecyclerView and a RelativeLayout under a LinearLayout root. Both inflate overloads pass through
 * bind. bind checks six ids one after another and constructs the binding only when all of them
 * exist. Otherwise it throws a NullPointerException that names the first absent id.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.smart.park.R;

/**
 * Binds R.layout.fragment_company.
 */
public final class FragmentCompanyBinding implements ViewBinding {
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

    @NonNull
    public final TextView tvNeed;

    @NonNull
    public final TextView tvSupply;

    private FragmentCompanyBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout layoutNodata, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull TabLayout tabLayout,
            @NonNull TextView tvNeed, @NonNull TextView tvSupply) {
        this.rootView = rootView;
        this.layoutNodata = layoutNodata;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.tvNeed = tvNeed;
        this.tvSupply = tvSupply;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCompanyBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters are not applied against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCompanyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so inflate returns the layout itself; the optional addView then attaches
        // it, and bind still receives the layout root.
        View root = inflater.inflate(R.layout.fragment_company, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCompanyBinding bind(@NonNull View rootView) {
        // Each step overwrites id before its lookup, so the error path always reports the lookup
        // that failed.
        int id;
        // A break from this label skips the constructor and lands on the shared error.
        missingId: {
            // Lookup order is layout_nodata, recycler_view, refresh_layout, tabLayout, tv_need,
            // tv_supply. With both refresh_layout and tv_need missing, the message names
            // refresh_layout.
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

            id = R.id.tv_need;
            TextView tvNeed = rootView.findViewById(id);
            if (tvNeed == null) {
                break missingId;
            }

            id = R.id.tv_supply;
            TextView tvSupply = rootView.findViewById(id);
            if (tvSupply == null) {
                break missingId;
            }

            // Throws ClassCastException unless the given root is a LinearLayout.
            return new FragmentCompanyBinding((LinearLayout) rootView, layoutNodata, recyclerView,
                    refreshLayout, tabLayout, tvNeed, tvSupply);
        }
        // The message is "Missing required view with ID: " followed by the package:type/entry
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
