/*
 * Binds the layout_tab_qr tree, whose only required child is an ImageView stored as tvLoading
 * under a LinearLayout root. inflate builds the tree and calls bind; bind looks up that one ID and
 * either returns the holder or throws a NullPointerException naming the missing ID.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.park.R;

public final class LayoutTabQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView; the view with ID tv_loading must be of this class, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView tvLoading;

  private LayoutTabQrBinding(@NonNull LinearLayout rootView, @NonNull ImageView tvLoading) {
    this.rootView = rootView;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the new root rather than the parent; attaching happens next
    // only if requested.
    View root = inflater.inflate(R.layout.layout_tab_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabQrBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that the error path after it can still read the
    // failed ID.
    int id;
    missingId: {
      id = R.id.tv_loading;
      ImageView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the top of the layout.
      return new LayoutTabQrBinding((LinearLayout) rootView, tvLoading);
    }
    // Reached only when tv_loading is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
