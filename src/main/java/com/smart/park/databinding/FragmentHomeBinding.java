/*
 * Gives typed access to the home layout: an ImageView, a RecyclerView, a SwipeRefreshLayout and
 * five text views under a LinearLayout root. Both inflate overloads run bind. bind checks eight
 * ids in sequence and constructs the binding only when every lookup succeeds. On the first missing
 * id it throws a NullPointerException that names that id.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.smart.park.R;

/**
 * Binds R.layout.fragment_home.
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDateCn;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWeek;

    private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
            @NonNull RecyclerView recyclerview, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull TextView tvDate, @NonNull TextView tvDateCn, @NonNull TextView tvSubtitle,
            @NonNull TextView tvTitle, @NonNull TextView tvWeek) {
        this.rootView = rootView;
        this.ivHead = ivHead;
        this.recyclerview = recyclerview;
        this.refreshLayout = refreshLayout;
        this.tvDate = tvDate;
        this.tvDateCn = tvDateCn;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.tvWeek = tvWeek;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent; the result is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the returned view as the layout root for bind, and the
        // optional attaching is done separately through addView.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so once control leaves the labeled block it
        // identifies the failing view.
        int id;
        // Breaking out of this label skips the constructor and goes to the error below.
        missingId: {
            // Order is iv_head, recyclerview, refresh_layout, tv_date, tv_date_cn, tv_subtitle,
            // tv_title, tv_week. If everything through tv_date is found but tv_date_cn is not, the
            // message names tv_date_cn and the last three ids are never checked.
            id = R.id.iv_head;
            ImageView ivHead = rootView.findViewById(id);
            if (ivHead == null) {
                break missingId;
            }

            // Note the id here is recyclerview, without the underscore used as recycler_view in
            // the other layouts.
            id = R.id.recyclerview;
            RecyclerView recyclerview = rootView.findViewById(id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = rootView.findViewById(id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_date_cn;
            TextView tvDateCn = rootView.findViewById(id);
            if (tvDateCn == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = rootView.findViewById(id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_week;
            TextView tvWeek = rootView.findViewById(id);
            if (tvWeek == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new FragmentHomeBinding((LinearLayout) rootView, ivHead, recyclerview,
                    refreshLayout, tvDate, tvDateCn, tvSubtitle, tvTitle, tvWeek);
        }
        // getResourceName turns the failing id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
