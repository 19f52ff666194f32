/*
 * Holds typed references to the views of the activity_about layout. inflate builds the layout,
 * optionally adding it to a parent, and hands the root to bind. bind looks up each required child
 * by ID and throws a NullPointerException naming the resource of the first one missing. The root
 * LinearLayout also serves as fltContainer, so those two fields point to the same view.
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

import com.smart.kit.widget.TitleBar;
import com.smart.park.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fltContainer;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAppContact;

  @NonNull
  public final TextView tvAppShare;

  @NonNull
  public final TextView tvAppname;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvPrivateProxy;

  @NonNull
  public final TextView tvUserProxy;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fltContainer,
      @NonNull ImageView ivLogo, @NonNull TitleBar titleBar, @NonNull TextView tvAppContact,
      @NonNull TextView tvAppShare, @NonNull TextView tvAppname, @NonNull TextView tvCompanyName,
      @NonNull TextView tvPrivateProxy, @NonNull TextView tvUserProxy) {
    this.rootView = rootView;
    this.fltContainer = fltContainer;
    this.ivLogo = ivLogo;
    this.titleBar = titleBar;
    this.tvAppContact = tvAppContact;
    this.tvAppShare = tvAppShare;
    this.tvAppname = tvAppname;
    this.tvCompanyName = tvCompanyName;
    this.tvPrivateProxy = tvPrivateProxy;
    this.tvUserProxy = tvUserProxy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params while attach is kept false, and the view is
    // added manually below. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id holding the missing view's ID.
    // The code after the block therefore runs only on failure.
    missingId: {
      // There is no lookup here because the root itself is this container. A root of another type
      // throws ClassCastException rather than reaching the missing-ID path.
      LinearLayout fltContainer = (LinearLayout) rootView;

      // Lookups run in a fixed order and stop at the first missing view, so only that one ID is
      // reported even if several are absent.
      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_app_contact;
      TextView tvAppContact = rootView.findViewById(id);
      if (tvAppContact == null) {
        break missingId;
      }

      id = R.id.tv_app_share;
      TextView tvAppShare = rootView.findViewById(id);
      if (tvAppShare == null) {
        break missingId;
      }

      id = R.id.tv_appname;
      TextView tvAppname = rootView.findViewById(id);
      if (tvAppname == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_private_proxy;
      TextView tvPrivateProxy = rootView.findViewById(id);
      if (tvPrivateProxy == null) {
        break missingId;
      }

      id = R.id.tv_user_proxy;
      TextView tvUserProxy = rootView.findViewById(id);
      if (tvUserProxy == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, the same object already held as fltContainer.
      return new ActivityAboutBinding((LinearLayout) rootView, fltContainer, ivLogo, titleBar,
          tvAppContact, tvAppShare, tvAppname, tvCompanyName, tvPrivateProxy, tvUserProxy);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. It
    // only runs after a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
