/*
 * Binds kit_layout_loading_end, whose root LinearLayout is the only bound view; bind exposes it
 * both through getRoot() and as llEnd.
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

public final class KitLayoutLoadingEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEnd;

  private KitLayoutLoadingEndBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEnd) {
    this.rootView = rootView;
    this.llEnd = llEnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KitLayoutLoadingEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KitLayoutLoadingEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kit_layout_loading_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KitLayoutLoadingEndBinding bind(@NonNull View rootView) {
    // Rejects a null root up front; the casts below would accept null and yield a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llEnd is the root itself, so this is a cast; a root of another type throws
    // ClassCastException.
    LinearLayout llEnd = (LinearLayout) rootView;

    return new KitLayoutLoadingEndBinding((LinearLayout) rootView, llEnd);
  }
}
