/*
 * Binds item_my_need, a LinearLayout card with a square image, delete and edit icons, a name, a
 * rounded tag and a title. bind treats the root as itemCard and then resolves six children by ID;
 * the first one that returns null ends the search and becomes the named ID in the thrown error.
 * Both inflate overloads route through bind, so every instance has all six children non-null.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.smart.kit.widget.SquareImageView;
import com.smart.park.R;

public final class ItemMyNeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemCard;

  @NonNull
  public final SquareImageView ivImage;

  /**
   * tv_delete resolves to an ImageView, and so does tv_edit below; a layout giving either ID to
   * another view type throws ClassCastException in bind.
   */
  @NonNull
  public final ImageView tvDelete;

  @NonNull
  public final ImageView tvEdit;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RoundTextView tvTag;

  @NonNull
  public final TextView tvTitle;

  private ItemMyNeedBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemCard,
      @NonNull SquareImageView ivImage, @NonNull ImageView tvDelete, @NonNull ImageView tvEdit,
      @NonNull TextView tvName, @NonNull RoundTextView tvTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemCard = itemCard;
    this.ivImage = ivImage;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvName = tvName;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyNeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyNeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attachment happens in the addView call, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_need, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyNeedBinding bind(@NonNull View rootView) {
    LinearLayout itemCard = (LinearLayout) rootView;

    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_image;
      // Lookup order fixes which ID the error names: with both tv_edit and tv_tag absent, the
      // message reports tv_edit.
      SquareImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      ImageView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      ImageView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      RoundTextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMyNeedBinding((LinearLayout) rootView, itemCard, ivImage, tvDelete, tvEdit,
          tvName, tvTag, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
