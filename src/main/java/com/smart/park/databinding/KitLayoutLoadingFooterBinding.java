/*
 * Binds kit_layout_loading_footer, a single RelativeLayout exposed both by getRoot() and as
 * rlLoadingFooter, so bind needs no child lookups.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.park.R;

public final class KitLayoutLoadingFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlLoadingFooter;

  private KitLayoutLoadingFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlLoadingFooter) {
    this.rootView = rootView;
    this.rlLoadingFooter = rlLoadingFooter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KitLayoutLoadingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KitLayoutLoadingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching lets the root use that parent's layout params;
    // attachToParent then adds it via addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.kit_layout_loading_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KitLayoutLoadingFooterBinding bind(@NonNull View rootView) {
    // A null root is refused here with a NullPointerException naming rootView; otherwise both
    // fields would be null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a RelativeLayout throws ClassCastException here.
    RelativeLayout rlLoadingFooter = (RelativeLayout) rootView;

    return new KitLayoutLoadingFooterBinding((RelativeLayout) rootView, rlLoadingFooter);
  }
}
