/*
 * Binds the layout_home_head tree, a RelativeLayout root with ten required children. These include
 * a BannerView, an EntryProgressBar, a HorizontalScrollView, a CardView and several LinearLayouts.
 * Instances come from inflate, which builds the tree and calls bind, or from bind on a tree that
 * already exists. bind resolves the ten IDs one after another and stops at the first absent one,
 * so a returned holder always has every field set. The fields only cache lookups; views are still
 * owned by the tree under getRoot.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.smart.kit.widget.EntryProgressBar;
import com.smart.kit.widget.bannerview.BannerView;
import com.smart.park.R;

public final class LayoutHomeHeadBinding implements ViewBinding {
  /**
   * Top of the tree, exposed through getRoot and not looked up by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a custom BannerView; the view found under ID banner must be that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BannerView banner;

  /**
   * Declared as a custom EntryProgressBar; the same class rule applies to the view with ID
   * entry_progress_bar.
   */
  @NonNull
  public final EntryProgressBar entryProgressBar;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout layBanner;

  /**
   * A CardView, unlike layBanner, which is a LinearLayout; the two are separate views under
   * distinct IDs.
   */
  @NonNull
  public final CardView layBanner1;

  @NonNull
  public final LinearLayout layContainer;

  @NonNull
  public final RelativeLayout layEntries;

  @NonNull
  public final LinearLayout layNews;

  @NonNull
  public final TextView tvNewsTitle;

  /**
   * Private; only bind constructs instances, after all ten lookups have succeeded.
   */
  private LayoutHomeHeadBinding(@NonNull RelativeLayout rootView, @NonNull BannerView banner,
      @NonNull EntryProgressBar entryProgressBar,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull ImageView ivMore,
      @NonNull LinearLayout layBanner, @NonNull CardView layBanner1,
      @NonNull LinearLayout layContainer, @NonNull RelativeLayout layEntries,
      @NonNull LinearLayout layNews, @NonNull TextView tvNewsTitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.entryProgressBar = entryProgressBar;
    this.horizontalScrollView = horizontalScrollView;
    this.ivMore = ivMore;
    this.layBanner = layBanner;
    this.layBanner1 = layBanner1;
    this.layContainer = layContainer;
    this.layEntries = layEntries;
    this.layNews = layNews;
    this.tvNewsTitle = tvNewsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is deferred so that bind operates on the
    // inflated root.
    View root = inflater.inflate(R.layout.layout_home_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeHeadBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its ID.
    int id;
    // Checks run in field order from banner to tv_news_title; if several children were missing,
    // only the earliest in that order is reported.
    missingId: {
      id = R.id.banner;
      BannerView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      // A view under this ID of the wrong class fails with ClassCastException rather than the
      // missing-view error below.
      id = R.id.entry_progress_bar;
      EntryProgressBar entryProgressBar = rootView.findViewById(id);
      if (entryProgressBar == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.lay_banner;
      LinearLayout layBanner = rootView.findViewById(id);
      if (layBanner == null) {
        break missingId;
      }

      id = R.id.lay_banner1;
      CardView layBanner1 = rootView.findViewById(id);
      if (layBanner1 == null) {
        break missingId;
      }

      id = R.id.lay_container;
      LinearLayout layContainer = rootView.findViewById(id);
      if (layContainer == null) {
        break missingId;
      }

      id = R.id.lay_entries;
      RelativeLayout layEntries = rootView.findViewById(id);
      if (layEntries == null) {
        break missingId;
      }

      id = R.id.lay_news;
      LinearLayout layNews = rootView.findViewById(id);
      if (layNews == null) {
        break missingId;
      }

      id = R.id.tv_news_title;
      TextView tvNewsTitle = rootView.findViewById(id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the layout's top element is not a RelativeLayout.
      return new LayoutHomeHeadBinding((RelativeLayout) rootView, banner, entryProgressBar,
          horizontalScrollView, ivMore, layBanner, layBanner1, layContainer, layEntries, layNews,
          tvNewsTitle);
    }
    // id still holds the ID whose lookup failed, so the exception names exactly that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
