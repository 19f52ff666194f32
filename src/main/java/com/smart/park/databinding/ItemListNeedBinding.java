/*
 * Binds item_list_need, a LinearLayout card holding a square image, a rounded tip label and a
 * title. bind first takes the root as itemCard, then looks up the three children by ID, leaving
 * the block at the first one not found so the error names that ID. Both inflate overloads pass
 * their freshly built tree to bind, so a layout change that drops or retypes one of these views
 * breaks every caller at bind time.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.smart.kit.widget.SquareImageView;
import com.smart.park.R;

public final class ItemListNeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemCard;

  @NonNull
  public final SquareImageView ivImage;

  @NonNull
  public final RoundTextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private ItemListNeedBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemCard,
      @NonNull SquareImageView ivImage, @NonNull RoundTextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemCard = itemCard;
    this.ivImage = ivImage;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListNeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListNeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but not attaching gives the root layout params suited to that
    // parent; the addView below does the attach, and a null parent with attachToParent true throws
    // there.
    View root = inflater.inflate(R.layout.item_list_need, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListNeedBinding bind(@NonNull View rootView) {
    // The cast happens before the block, so a non-LinearLayout root fails with ClassCastException
    // before any missing-view check.
    LinearLayout itemCard = (LinearLayout) rootView;

    // Stops at the first missing view and reports its resource name.
    int id;
    // These lookups need SquareImageView and RoundTextView in the layout. A plain ImageView or
    // TextView with the same ID throws ClassCastException instead of the missing-view error.
    missingId: {
      id = R.id.iv_image;
      SquareImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      RoundTextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemListNeedBinding((LinearLayout) rootView, itemCard, ivImage, tvTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
