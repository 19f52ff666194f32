/*
 * Wraps the view tree inflated from kit_navigation_container_layout and holds typed references to
 * six of its children, among them a CustomViewPager and two LinearLayouts. Callers either inflate
 * the layout through one of the two inflate overloads or hand an existing view to bind. Both paths
 * end in bind, which resolves each child by ID and builds the holder. Every field then points at a
 * view inside the tree returned by getRoot, so callers reach children without further lookups.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.kit.widget.navigation.CustomViewPager;
import com.smart.park.R;

public final class KitNavigationContainerLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree; kept private and exposed through getRoot, whose declared return
   * type is RelativeLayout rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addRl;

  @NonNull
  public final LinearLayout addViewLl;

  @NonNull
  public final View commonHorizontalLine;

  @NonNull
  public final View emptyLine;

  @NonNull
  public final CustomViewPager mViewPager;

  @NonNull
  public final LinearLayout navigationLl;

  /**
   * Private so instances only come from bind, which has already checked that every argument was
   * found in the tree.
   */
  private KitNavigationContainerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addRl, @NonNull LinearLayout addViewLl,
      @NonNull View commonHorizontalLine, @NonNull View emptyLine,
      @NonNull CustomViewPager mViewPager, @NonNull LinearLayout navigationLl) {
    this.rootView = rootView;
    this.addRl = addRl;
    this.addViewLl = addViewLl;
    this.commonHorizontalLine = commonHorizontalLine;
    this.emptyLine = emptyLine;
    this.mViewPager = mViewPager;
    this.navigationLl = navigationLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KitNavigationContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KitNavigationContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach makes the inflater return the new root rather than the parent,
    // which is the view bind needs; the addView step below is the only place the root gets
    // attached.
    View root = inflater.inflate(R.layout.kit_navigation_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KitNavigationContainerLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its ID.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path after it;
    // reaching the return inside means all six children were found.
    missingId: {
      id = R.id.add_rl;
      RelativeLayout addRl = rootView.findViewById(id);
      if (addRl == null) {
        break missingId;
      }

      id = R.id.add_view_ll;
      LinearLayout addViewLl = rootView.findViewById(id);
      if (addViewLl == null) {
        break missingId;
      }

      id = R.id.common_horizontal_line;
      View commonHorizontalLine = rootView.findViewById(id);
      if (commonHorizontalLine == null) {
        break missingId;
      }

      id = R.id.empty_line;
      View emptyLine = rootView.findViewById(id);
      if (emptyLine == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      CustomViewPager mViewPager = rootView.findViewById(id);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.navigation_ll;
      LinearLayout navigationLl = rootView.findViewById(id);
      if (navigationLl == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new KitNavigationContainerLayoutBinding((RelativeLayout) rootView, addRl, addViewLl,
          commonHorizontalLine, emptyLine, mViewPager, navigationLl);
    }
    // id still holds the last ID tried, so the message names the first child that was missing; for
    // example, a tree lacking only navigation_ll reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
