/*
 * Wraps the business fragment layout, whose root is a LinearLayout and which exposes no child
 * views. bind does no lookups, so it never throws for a missing view. The only requirement is that
 * the root can be cast to LinearLayout.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.park.R;

/**
 * Binds R.layout.fragment_business, which has no views with ids.
 */
public final class FragmentBusinessBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private FragmentBusinessBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBusinessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBusinessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then calling addView keeps root as the inflated
        // layout rather than the parent; parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_business, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBusinessBinding bind(@NonNull View rootView) {
        return new FragmentBusinessBinding((LinearLayout) rootView);
    }
}
