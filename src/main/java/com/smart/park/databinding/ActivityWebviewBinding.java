/*
 * Holds typed references to the views of the web page layout, whose root is a LinearLayout. Both
 * inflate overloads end in bind. bind looks up five required ids in a fixed order and builds the
 * binding only if every one is found; otherwise it throws an exception that names the first
 * missing id.
 */
package com.smart.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.kit.widget.TitleBar;
import com.smart.park.R;

/**
 * Binds R.layout.activity_webview.
 */
public final class ActivityWebviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout layContent;

    @NonNull
    public final ProgressBar pbGress;

    @NonNull
    public final LinearLayout tbLeftLayout;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final WebView wvWebview;

    private ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout layContent,
            @NonNull ProgressBar pbGress, @NonNull LinearLayout tbLeftLayout,
            @NonNull TitleBar titleBar, @NonNull WebView wvWebview) {
        this.rootView = rootView;
        this.layContent = layContent;
        this.pbGress = pbGress;
        this.tbLeftLayout = tbLeftLayout;
        this.titleBar = titleBar;
        this.wvWebview = wvWebview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root tag's layout parameters are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then adding the view by hand keeps the returned view as the
        // layout root; with true, inflate would return the parent and bind would search the wrong
        // view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View rootView) {
        // id always holds the id looked up last, so after a break it names the view that was
        // missing.
        int id;
        // The labeled block lets each failed lookup jump straight to the shared error below and
        // skip the constructor.
        missingId: {
            // Order is lay_content, pb_gress, tb_left_layout, titleBar, wv_webview; if pb_gress
            // and wv_webview are both absent, only pb_gress is reported.
            id = R.id.lay_content;
            FrameLayout layContent = rootView.findViewById(id);
            if (layContent == null) {
                break missingId;
            }

            id = R.id.pb_gress;
            ProgressBar pbGress = rootView.findViewById(id);
            if (pbGress == null) {
                break missingId;
            }

            id = R.id.tb_left_layout;
            LinearLayout tbLeftLayout = rootView.findViewById(id);
            if (tbLeftLayout == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.wv_webview;
            WebView wvWebview = rootView.findViewById(id);
            if (wvWebview == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityWebviewBinding((LinearLayout) rootView, layContent, pbGress,
                    tbLeftLayout, titleBar, wvWebview);
        }
        // getResourceName gives the full package:type/entry name of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
