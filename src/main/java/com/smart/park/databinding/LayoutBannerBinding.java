/*
 * Gives typed access to the layout_banner tree: a ViewPager, a LinearLayout and a TextView, all
 * under a ConstraintLayout root. Callers get an instance through inflate, which inflates and then
 * binds, or through bind on an existing root. The root is exposed twice, by getRoot and by the
 * public bannerRootView field, and both refer to the same view.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.smart.park.R;

public final class LayoutBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view as rootView; bind takes it from the root by cast rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout bannerRootView;

  @NonNull
  public final LinearLayout llBannerPoint;

  @NonNull
  public final TextView tvBannerContent;

  @NonNull
  public final ViewPager vpBanner;

  /**
   * Only bind invokes this, after all three lookups have succeeded.
   */
  private LayoutBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bannerRootView, @NonNull LinearLayout llBannerPoint,
      @NonNull TextView tvBannerContent, @NonNull ViewPager vpBanner) {
    this.rootView = rootView;
    this.bannerRootView = bannerRootView;
    this.llBannerPoint = llBannerPoint;
    this.tvBannerContent = tvBannerContent;
    this.vpBanner = vpBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it, while false defers attaching to the
    // step below so that bind gets the new root.
    View root = inflater.inflate(R.layout.layout_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its ID.
    int id;
    missingId: {
      // Taken from the root by cast before any lookup; every path to the error below passes
      // through an assignment to id, so the message always names one of the three children.
      ConstraintLayout bannerRootView = (ConstraintLayout) rootView;

      id = R.id.ll_banner_point;
      LinearLayout llBannerPoint = rootView.findViewById(id);
      if (llBannerPoint == null) {
        break missingId;
      }

      id = R.id.tv_banner_content;
      TextView tvBannerContent = rootView.findViewById(id);
      if (tvBannerContent == null) {
        break missingId;
      }

      id = R.id.vp_banner;
      ViewPager vpBanner = rootView.findViewById(id);
      if (vpBanner == null) {
        break missingId;
      }

      // Casting rootView a second time yields the same object as bannerRootView.
      return new LayoutBannerBinding((ConstraintLayout) rootView, bannerRootView, llBannerPoint,
          tvBannerContent, vpBanner);
    }
    // The message names the first of ll_banner_point, tv_banner_content and vp_banner that was not
    // found, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
