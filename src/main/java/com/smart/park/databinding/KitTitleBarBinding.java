/*
 * Binds the kit_title_bar view tree to typed fields: a title TextView, two left RelativeLayouts
 * with their ImageViews, and a right RelativeLayout with an ImageView and a TextView. Instances
 * come from inflate, which builds the tree and passes its root to bind, or from bind directly for
 * a tree that is already inflated. bind checks the children in a fixed order and fails on the
 * first absent ID. On success it fills ten final fields, where root and the private rootView are
 * the same object.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.park.R;

public final class KitTitleBarBinding implements ViewBinding {
  /**
   * Same object as the public root field; this one backs getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView leftImage2;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final RelativeLayout leftLayout2;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final TextView rightText;

  /**
   * The layout's own top view, not a child found by ID, so it always equals what getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, with every view already resolved and non-null.
   */
  private KitTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftImage,
      @NonNull ImageView leftImage2, @NonNull RelativeLayout leftLayout,
      @NonNull RelativeLayout leftLayout2, @NonNull ImageView rightImage,
      @NonNull RelativeLayout rightLayout, @NonNull TextView rightText,
      @NonNull RelativeLayout root, @NonNull TextView title) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.leftImage2 = leftImage2;
    this.leftLayout = leftLayout;
    this.leftLayout2 = leftLayout2;
    this.rightImage = rightImage;
    this.rightLayout = rightLayout;
    this.rightText = rightText;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KitTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KitTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root rather than the parent; attachToParent is
    // honoured by the addView call below instead.
    View root = inflater.inflate(R.layout.kit_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KitTitleBarBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.left_image;
      ImageView leftImage = rootView.findViewById(id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.left_image2;
      ImageView leftImage2 = rootView.findViewById(id);
      if (leftImage2 == null) {
        break missingId;
      }

      id = R.id.left_layout;
      RelativeLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.left_layout2;
      RelativeLayout leftLayout2 = rootView.findViewById(id);
      if (leftLayout2 == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = rootView.findViewById(id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.right_layout;
      RelativeLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      // No lookup is needed for root because it is the top of the tree, so it is taken by cast and
      // id is left unchanged; a failure reported below therefore never names it.
      RelativeLayout root = (RelativeLayout) rootView;

      // title is checked after right_text, so if both were missing, right_text would be the one
      // reported.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside root, so both fields end up holding the same
      // RelativeLayout.
      return new KitTitleBarBinding((RelativeLayout) rootView, leftImage, leftImage2, leftLayout,
          leftLayout2, rightImage, rightLayout, rightText, root, title);
    }
    // Converts the last ID tried into its resource name so the exception identifies which child
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
