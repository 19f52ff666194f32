/*
 * Holds typed references to the views of the activity_company layout, whose root is a
 * SwipeRefreshLayout. inflate builds the layout, optionally adds it to a parent, and passes the
 * root to bind. bind resolves each required child by ID and throws a NullPointerException naming
 * the first ID it cannot find. The root is stored both as rootView and as refreshLayout, so both
 * fields refer to the same view and getRoot returns it.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.smart.kit.widget.TitleBar;
import com.smart.park.R;

public final class ActivityCompanyBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RelativeLayout layoutNodata;

  @NonNull
  public final LinearLayout layoutType;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvNeed;

  @NonNull
  public final TextView tvSupply;

  private ActivityCompanyBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ImageView ivHead,
      @NonNull RelativeLayout layoutNodata, @NonNull LinearLayout layoutType,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TabLayout tabLayout, @NonNull TitleBar titleBar, @NonNull TextView tvMsg,
      @NonNull TextView tvNeed, @NonNull TextView tvSupply) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.layoutNodata = layoutNodata;
    this.layoutType = layoutType;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvMsg = tvMsg;
    this.tvNeed = tvNeed;
    this.tvSupply = tvSupply;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is done manually below. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompanyBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block with id set to the missing view's ID. The
    // exception after the block is reached only in that case.
    missingId: {
      // Views are checked in field order and the first missing one ends the search, so a layout
      // missing several views reports only the earliest.
      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.layout_nodata;
      RelativeLayout layoutNodata = rootView.findViewById(id);
      if (layoutNodata == null) {
        break missingId;
      }

      id = R.id.layout_type;
      LinearLayout layoutType = rootView.findViewById(id);
      if (layoutType == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // refreshLayout is not looked up because it is the root itself. If the layout's root were
      // another type, this cast would throw ClassCastException instead of the missing-ID
      // exception.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      // R.id.tabLayout and R.id.titleBar are camelCase while the other IDs are snake_case. Each
      // must match the layout XML exactly, or bind fails here.
      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_need;
      TextView tvNeed = rootView.findViewById(id);
      if (tvNeed == null) {
        break missingId;
      }

      id = R.id.tv_supply;
      TextView tvSupply = rootView.findViewById(id);
      if (tvSupply == null) {
        break missingId;
      }

      // The root is cast again for rootView, the same object as refreshLayout.
      return new ActivityCompanyBinding((SwipeRefreshLayout) rootView, ivHead, layoutNodata,
          layoutType, recyclerView, refreshLayout, tabLayout, titleBar, tvMsg, tvNeed, tvSupply);
    }
    // getResourceName resolves the numeric ID to its package:type/name form, which names the
    // missing view in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
