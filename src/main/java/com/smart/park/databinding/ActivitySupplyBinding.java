/*
 * Gives typed access to the activity_supply layout, whose top view is a ConstraintLayout. inflate
 * builds the tree and passes the root to bind. bind looks up six views by id (two CardViews, a
 * FrameLayout, a TitleBar and two TextViews) in a fixed order. Only when every lookup succeeds
 * does bind call the private constructor; otherwise it throws a NullPointerException naming the
 * first id that is missing.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.smart.kit.widget.TitleBar;
import com.smart.park.R;

public final class ActivitySupplyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView lay1;

    @NonNull
    public final CardView lay2;

    @NonNull
    public final FrameLayout layContent;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvNeed;

    @NonNull
    public final TextView tvSupply;

    /**
     * Private, so every instance comes from bind after each view has passed its null check.
     */
    private ActivitySupplyBinding(@NonNull ConstraintLayout rootView, @NonNull CardView lay1,
            @NonNull CardView lay2, @NonNull FrameLayout layContent, @NonNull TitleBar titleBar,
            @NonNull TextView tvNeed, @NonNull TextView tvSupply) {
        this.rootView = rootView;
        this.lay1 = lay1;
        this.lay2 = lay2;
        this.layContent = layContent;
        this.titleBar = titleBar;
        this.tvNeed = tvNeed;
        this.tvSupply = tvSupply;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySupplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySupplyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root; addView
        // afterwards requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_supply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySupplyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so a break leaves it on the failing view. For example,
            // if lay2 is absent, lay1 is found, the block exits with id set to lay2, and no later
            // view is searched.
            id = R.id.lay1;
            CardView lay1 = rootView.findViewById(id);
            if (lay1 == null) {
                break missingId;
            }

            id = R.id.lay2;
            CardView lay2 = rootView.findViewById(id);
            if (lay2 == null) {
                break missingId;
            }

            // The lookups have no fallbacks: if lay_content is missing, bind throws even when
            // every other view is present.
            id = R.id.lay_content;
            FrameLayout layContent = rootView.findViewById(id);
            if (layContent == null) {
                break missingId;
            }

            // This layout uses the titleBar id, as the list layouts do, not the title_bar id used
            // in the settings layout.
            id = R.id.titleBar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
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

            // The root itself is not looked up; casting it to ConstraintLayout throws
            // ClassCastException if the layout's top view has another type.
            return new ActivitySupplyBinding((ConstraintLayout) rootView, lay1, lay2, layContent,
                    titleBar, tvNeed, tvSupply);
        }
        // Only a break reaches this point, so id names the first view found missing, rendered by
        // getResourceName as package:type/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
