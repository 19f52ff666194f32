/*
 * Wraps the activity_main layout, whose top view is itself an EasyNavigationBar, in a ViewBinding.
 * inflate builds the tree and passes its root to bind. bind makes no id lookups: the root serves
 * both as the private rootView and as the public navigationBar field.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.kit.widget.navigation.EasyNavigationBar;
import com.smart.park.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final EasyNavigationBar rootView;

    @NonNull
    public final EasyNavigationBar navigationBar;

    private ActivityMainBinding(@NonNull EasyNavigationBar rootView,
            @NonNull EasyNavigationBar navigationBar) {
        this.rootView = rootView;
        this.navigationBar = navigationBar;
    }

    @Override
    @NonNull
    public EasyNavigationBar getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // This explicit null check takes the place of the missing-id path that other bindings use;
        // a null root fails here with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both fields end up referring to the same object, and a root of any other type throws
        // ClassCastException at this cast.
        EasyNavigationBar navigationBar = (EasyNavigationBar) rootView;

        return new ActivityMainBinding((EasyNavigationBar) rootView, navigationBar);
    }
}
