/*
 * Binds item_message_notice, a LinearLayout card with an HtmlTextView for content, a date and a
 * title, and unlike the message item no tag. Callers inflate through either overload or bind an
 * existing tree; bind casts the root to itemCard and then requires tv_content, tv_date and
 * tv_title to be present. Each instance holds references into the one tree it was bound to.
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

import com.smart.park.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class ItemMessageNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemCard;

  @NonNull
  public final HtmlTextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  private ItemMessageNoticeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemCard,
      @NonNull HtmlTextView tvContent, @NonNull TextView tvDate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemCard = itemCard;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent, so the root gets no parent layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_notice, parent, false);
    if (attachToParent) {
      // Attaching here, after inflating with false, requires parent to be non-null; with null it
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageNoticeBinding bind(@NonNull View rootView) {
    LinearLayout itemCard = (LinearLayout) rootView;

    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.tv_content;
      // tv_content must be an HtmlTextView, or this assignment throws ClassCastException.
      HtmlTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMessageNoticeBinding((LinearLayout) rootView, itemCard, tvContent, tvDate,
          tvTitle);
    }
    // Reached only via break; if both tv_content and tv_date are absent, id is tv_content, since
    // the search stopped at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
