/*
 * Binds the views of the activity_login layout to typed final fields, so callers can reach them
 * without repeated lookups. The usual path is inflate, which builds the view tree and passes its
 * root to bind. bind looks up sixteen views by id in a fixed order and then either hands them all
 * to the private constructor or throws, naming the first id it could not find. A caller that
 * already holds an inflated tree can call bind directly. getRoot returns the same root bind
 * received, typed as FrameLayout.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.kit.widget.ClearEditText;
import com.smart.park.R;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. Every public field below is a view that bind
     * found by id from this root, and all are final, so a binding never changes after
     * construction.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CheckBox cbAgree;

    @NonNull
    public final TextView cbAgreeExt;

    @NonNull
    public final ClearEditText etCode;

    @NonNull
    public final ClearEditText etMobile;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final RelativeLayout layCode;

    @NonNull
    public final RelativeLayout layPhone;

    @NonNull
    public final LinearLayout layProxy;

    @NonNull
    public final View mLineBottom;

    @NonNull
    public final View mLineCenter;

    @NonNull
    public final TextView mTitleTextView;

    @NonNull
    public final TextView tv86;

    @NonNull
    public final TextView tvCode;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvPrivateProxy;

    @NonNull
    public final TextView tvUserProxy;

    /**
     * Private, so instances come only from bind, which has already rejected any null view; the
     * constructor itself just stores its arguments.
     */
    private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbAgree,
            @NonNull TextView cbAgreeExt, @NonNull ClearEditText etCode,
            @NonNull ClearEditText etMobile, @NonNull ImageView ivBg,
            @NonNull RelativeLayout layCode, @NonNull RelativeLayout layPhone,
            @NonNull LinearLayout layProxy, @NonNull View mLineBottom, @NonNull View mLineCenter,
            @NonNull TextView mTitleTextView, @NonNull TextView tv86, @NonNull TextView tvCode,
            @NonNull TextView tvLogin, @NonNull TextView tvPrivateProxy,
            @NonNull TextView tvUserProxy) {
        this.rootView = rootView;
        this.cbAgree = cbAgree;
        this.cbAgreeExt = cbAgreeExt;
        this.etCode = etCode;
        this.etMobile = etMobile;
        this.ivBg = ivBg;
        this.layCode = layCode;
        this.layPhone = layPhone;
        this.layProxy = layProxy;
        this.mLineBottom = mLineBottom;
        this.mLineCenter = mLineCenter;
        this.mTitleTextView = mTitleTextView;
        this.tv86 = tv86;
        this.tvCode = tvCode;
        this.tvLogin = tvLogin;
        this.tvPrivateProxy = tvPrivateProxy;
        this.tvUserProxy = tvUserProxy;
    }

    /**
     * Narrows the ViewBinding return type to FrameLayout, which matches the cast made in bind.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no container to take layout params from, and the root is
     * not attached anywhere.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly; when it is false, parent may be null.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout's own top view
        // rather than the parent. A non-null parent still supplies that root's layout params, and
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails fast: if any required view is absent, no binding is returned. Example: if et_code is
     * not in the tree, the lookups for cb_agree and cb_agree_ext succeed, the block is left with
     * id holding the et_code id, and the exception message ends with that id's resource name.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        // A labeled block gives every failed lookup one exit: break skips the constructor call and
        // lands on the error code after the block. Java keeps labels in their own namespace, so
        // the String local of the same name below does not clash with it.
        missingId: {
            // id is assigned before each lookup so that on a break it still holds the id that
            // failed; reordering these steps changes which id is reported when several are
            // missing.
            id = R.id.cb_agree;
            CheckBox cbAgree = rootView.findViewById(id);
            if (cbAgree == null) {
                break missingId;
            }

            id = R.id.cb_agree_ext;
            TextView cbAgreeExt = rootView.findViewById(id);
            if (cbAgreeExt == null) {
                break missingId;
            }

            id = R.id.et_code;
            ClearEditText etCode = rootView.findViewById(id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.et_mobile;
            ClearEditText etMobile = rootView.findViewById(id);
            if (etMobile == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.lay_code;
            RelativeLayout layCode = rootView.findViewById(id);
            if (layCode == null) {
                break missingId;
            }

            id = R.id.lay_phone;
            RelativeLayout layPhone = rootView.findViewById(id);
            if (layPhone == null) {
                break missingId;
            }

            id = R.id.lay_proxy;
            LinearLayout layProxy = rootView.findViewById(id);
            if (layProxy == null) {
                break missingId;
            }

            id = R.id.mLineBottom;
            View mLineBottom = rootView.findViewById(id);
            if (mLineBottom == null) {
                break missingId;
            }

            id = R.id.mLineCenter;
            View mLineCenter = rootView.findViewById(id);
            if (mLineCenter == null) {
                break missingId;
            }

            id = R.id.mTitleTextView;
            TextView mTitleTextView = rootView.findViewById(id);
            if (mTitleTextView == null) {
                break missingId;
            }

            id = R.id.tv_86;
            TextView tv86 = rootView.findViewById(id);
            if (tv86 == null) {
                break missingId;
            }

            id = R.id.tv_code;
            TextView tvCode = rootView.findViewById(id);
            if (tvCode == null) {
                break missingId;
            }

            id = R.id.tv_login;
            TextView tvLogin = rootView.findViewById(id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tv_private_proxy;
            TextView tvPrivateProxy = rootView.findViewById(id);
            if (tvPrivateProxy == null) {
                break missingId;
            }

            id = R.id.tv_user_proxy;
            TextView tvUserProxy = rootView.findViewById(id);
            if (tvUserProxy == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a layout whose top view is not a FrameLayout
            // fails here with ClassCastException instead of the missing-id error.
            return new ActivityLoginBinding((FrameLayout) rootView, cbAgree, cbAgreeExt, etCode,
                    etMobile, ivBg, layCode, layPhone, layProxy, mLineBottom, mLineCenter,
                    mTitleTextView, tv86, tvCode, tvLogin, tvPrivateProxy, tvUserProxy);
        }
        // Reached only by a break, so id is the failing one; getResourceName turns it into a
        // readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
