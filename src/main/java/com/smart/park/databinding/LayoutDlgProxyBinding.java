/*
 * Holds typed references into the layout_dlg_proxy tree: a FrameLayout, a bottom LinearLayout and
 * three TextViews, all under a RelativeLayout root. inflate builds the tree and passes its root to
 * bind; bind can also be applied to a tree inflated elsewhere. bind resolves the five IDs in order
 * and either returns a fully populated holder or throws, naming the first missing child.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.park.R;

public final class LayoutDlgProxyBinding implements ViewBinding {
  /**
   * Top of the tree, returned by getRoot; not looked up by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutBot;

  @NonNull
  public final FrameLayout layoutWv;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and passes only views it has already null-checked.
   */
  private LayoutDlgProxyBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout layoutBot,
      @NonNull FrameLayout layoutWv, @NonNull TextView tvCancle, @NonNull TextView tvOk,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutBot = layoutBot;
    this.layoutWv = layoutWv;
    this.tvCancle = tvCancle;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDlgProxyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDlgProxyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root, which bind needs; when attaching
    // is requested, it happens next through addView.
    View root = inflater.inflate(R.layout.layout_dlg_proxy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDlgProxyBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its ID.
    int id;
    // Lookup order is layout_bot, layout_wv, tv_cancle, tv_ok, tv_title; the first null ends the
    // block.
    missingId: {
      id = R.id.layout_bot;
      LinearLayout layoutBot = rootView.findViewById(id);
      if (layoutBot == null) {
        break missingId;
      }

      id = R.id.layout_wv;
      FrameLayout layoutWv = rootView.findViewById(id);
      if (layoutWv == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = rootView.findViewById(id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new LayoutDlgProxyBinding((RelativeLayout) rootView, layoutBot, layoutWv, tvCancle,
          tvOk, tvTitle);
    }
    // Because id holds the ID of the failed lookup, a tree lacking both tv_ok and tv_title reports
    // only tv_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
