/*
 * Binds item_message_msg, a LinearLayout card with an HtmlTextView for content, a date, a rounded
 * tag and a title. bind casts the root to itemCard, then finds tv_content, tv_date, tv_tag and
 * tv_title in that order, building the instance only when all four exist. The inflate overloads
 * differ only in whether a parent supplies layout params and receives the root; both go through
 * bind.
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
import com.smart.park.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class ItemMessageMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemCard;

  @NonNull
  public final HtmlTextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final RoundTextView tvTag;

  @NonNull
  public final TextView tvTitle;

  private ItemMessageMsgBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemCard,
      @NonNull HtmlTextView tvContent, @NonNull TextView tvDate, @NonNull RoundTextView tvTag,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemCard = itemCard;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageMsgBinding bind(@NonNull View rootView) {
    // itemCard and getRoot() return the same LinearLayout, so changes made through either affect
    // the whole item.
    LinearLayout itemCard = (LinearLayout) rootView;

    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.tv_content;
      // Declared types must match the layout: tv_content has to be an HtmlTextView and tv_tag a
      // RoundTextView, or the assignment throws ClassCastException rather than the missing-view
      // error.
      HtmlTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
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

      return new ItemMessageMsgBinding((LinearLayout) rootView, itemCard, tvContent, tvDate, tvTag,
          tvTitle);
    }
    // id holds the last ID tried; with tv_tag absent it names tv_tag, and tv_title is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
