/*
 * Gives typed access to the profile layout: one ImageView and six text views under a LinearLayout
 * root. Both inflate overloads go through bind. bind resolves seven ids in sequence and builds the
 * binding only when all are present, and MineFragment reads every one of these fields. A missing
 * id raises a NullPointerException that names it.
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
import androidx.viewbinding.ViewBinding;

import com.smart.park.R;

/**
 * Binds R.layout.fragment_mine.
 */
public final class FragmentMineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNeed;

    @NonNull
    public final TextView tvPark;

    @NonNull
    public final TextView tvRole;

    @NonNull
    public final TextView tvService;

    @NonNull
    public final TextView tvSetting;

    private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
            @NonNull TextView tvName, @NonNull TextView tvNeed, @NonNull TextView tvPark,
            @NonNull TextView tvRole, @NonNull TextView tvService, @NonNull TextView tvSetting) {
        this.rootView = rootView;
        this.ivHead = ivHead;
        this.tvName = tvName;
        this.tvNeed = tvNeed;
        this.tvPark = tvPark;
        this.tvRole = tvRole;
        this.tvService = tvService;
        this.tvSetting = tvSetting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated layout as the view handed to bind; the optional addView
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // id follows the lookup in progress, so the exception below always names the view that
        // failed.
        int id;
        // Each failed lookup breaks out of this label, which skips the constructor.
        missingId: {
            // Order is iv_head, tv_name, tv_need, tv_park, tv_role, tv_service, tv_setting; with
            // tv_name missing, the remaining five lookups never run.
            id = R.id.iv_head;
            ImageView ivHead = rootView.findViewById(id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_need;
            TextView tvNeed = rootView.findViewById(id);
            if (tvNeed == null) {
                break missingId;
            }

            id = R.id.tv_park;
            TextView tvPark = rootView.findViewById(id);
            if (tvPark == null) {
                break missingId;
            }

            id = R.id.tv_role;
            TextView tvRole = rootView.findViewById(id);
            if (tvRole == null) {
                break missingId;
            }

            id = R.id.tv_service;
            TextView tvService = rootView.findViewById(id);
            if (tvService == null) {
                break missingId;
            }

            id = R.id.tv_setting;
            TextView tvSetting = rootView.findViewById(id);
            if (tvSetting == null) {
                break missingId;
            }

            // The cast fails unless the root is a LinearLayout.
            return new FragmentMineBinding((LinearLayout) rootView, ivHead, tvName, tvNeed, tvPark,
                    tvRole, tvService, tvSetting);
        }
        // Converts the failing id to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
