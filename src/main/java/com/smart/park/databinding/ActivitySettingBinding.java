/*
 * Gives typed access to the views of the activity_setting layout, whose top view is a
 * LinearLayout. inflate builds the tree and hands the root to bind. bind looks up ten views by id
 * in a fixed order, takes fltContainer from the root itself, and passes all of them to the private
 * constructor. If any lookup returns null, bind throws a NullPointerException with the resource
 * name of the first missing id.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.kit.widget.TitleBar;
import com.smart.park.R;

public final class ActivitySettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnLoginout;

    @NonNull
    public final CheckBox cbPush;

    /**
     * Not found by id: bind assigns the root here, so fltContainer and getRoot return the same
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout fltContainer;

    @NonNull
    public final LinearLayout llPush;

    @NonNull
    public final LinearLayout llUpdate;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvAbout;

    @NonNull
    public final TextView tvAppContact;

    @NonNull
    public final TextView tvCacheClear;

    @NonNull
    public final TextView tvLogout;

    @NonNull
    public final TextView tvUpdateTip;

    /**
     * Private, so a binding exists only after bind has checked each looked-up view for null.
     */
    private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLoginout,
            @NonNull CheckBox cbPush, @NonNull LinearLayout fltContainer,
            @NonNull LinearLayout llPush, @NonNull LinearLayout llUpdate,
            @NonNull TitleBar titleBar, @NonNull TextView tvAbout, @NonNull TextView tvAppContact,
            @NonNull TextView tvCacheClear, @NonNull TextView tvLogout,
            @NonNull TextView tvUpdateTip) {
        this.rootView = rootView;
        this.btnLoginout = btnLoginout;
        this.cbPush = cbPush;
        this.fltContainer = fltContainer;
        this.llPush = llPush;
        this.llUpdate = llUpdate;
        this.titleBar = titleBar;
        this.tvAbout = tvAbout;
        this.tvAppContact = tvAppContact;
        this.tvCacheClear = tvCacheClear;
        this.tvLogout = tvLogout;
        this.tvUpdateTip = tvUpdateTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that the returned view is its root; the manual
        // addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order written, and the first failure decides the message; views after it
     * are never searched.
     */
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each id is stored before its lookup so the error path can name it. For example, if
            // ll_update is absent, btn_loginout, cb_push and ll_push succeed, the block breaks
            // with id set to ll_update, and the exception reports that name.
            id = R.id.btn_loginout;
            TextView btnLoginout = rootView.findViewById(id);
            if (btnLoginout == null) {
                break missingId;
            }

            id = R.id.cb_push;
            CheckBox cbPush = rootView.findViewById(id);
            if (cbPush == null) {
                break missingId;
            }

            // Taken from the root rather than by id, so it has no null check and leaves id
            // unchanged; a root that is not a LinearLayout throws ClassCastException here.
            LinearLayout fltContainer = (LinearLayout) rootView;

            id = R.id.ll_push;
            LinearLayout llPush = rootView.findViewById(id);
            if (llPush == null) {
                break missingId;
            }

            id = R.id.ll_update;
            LinearLayout llUpdate = rootView.findViewById(id);
            if (llUpdate == null) {
                break missingId;
            }

            // This layout's title bar is looked up under title_bar, not the titleBar id that other
            // bindings in this package use, so the two must not be swapped.
            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_about;
            TextView tvAbout = rootView.findViewById(id);
            if (tvAbout == null) {
                break missingId;
            }

            id = R.id.tv_app_contact;
            TextView tvAppContact = rootView.findViewById(id);
            if (tvAppContact == null) {
                break missingId;
            }

            id = R.id.tv_cache_clear;
            TextView tvCacheClear = rootView.findViewById(id);
            if (tvCacheClear == null) {
                break missingId;
            }

            id = R.id.tv_logout;
            TextView tvLogout = rootView.findViewById(id);
            if (tvLogout == null) {
                break missingId;
            }

            id = R.id.tv_update_tip;
            TextView tvUpdateTip = rootView.findViewById(id);
            if (tvUpdateTip == null) {
                break missingId;
            }

            // The root is cast again for rootView, so rootView and fltContainer refer to the same
            // LinearLayout.
            return new ActivitySettingBinding((LinearLayout) rootView, btnLoginout, cbPush,
                    fltContainer, llPush, llUpdate, titleBar, tvAbout, tvAppContact, tvCacheClear,
                    tvLogout, tvUpdateTip);
        }
        // Reached only through a break, so id is the failing lookup; getResourceName turns it into
        // a readable package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
