/*
 * Builds an ACTION_SEND text share from the settings collected in Builder and starts it from the
 * builder's activity. shareBySystem first tries the explicit package and class when both were
 * given. If that activity is not found, it falls back to the system chooser with the same type and
 * text. getLaunchAppIntent is a separate static helper that asks the package manager for an app's
 * launch intent.
 */
package com.smart.park.common.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.smart.kit.util.L;

/**
 * 系统分享：指定了目标组件时直接打开它，否则弹出系统分享列表
 */
public class Share2 {

    /**
     * Settings are read from this builder when shareBySystem runs, so setters called on the same
     * builder after build still take effect.
     */
    private final Builder builder;

    private Share2(Builder builder) {
        this.builder = builder;
    }

    /** 应用未安装时返回 null */
    public static Intent getLaunchAppIntent(Context context, String pkgname) {
        return context.getPackageManager().getLaunchIntentForPackage(pkgname);
    }

    public void shareBySystem() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(builder.contentType);
        intent.putExtra(Intent.EXTRA_TEXT, builder.textContent);
        // An explicit target is used only when both names are non-null; setting just one of them
        // leaves the share on the chooser path.
        if (builder.componentPkg != null && builder.componentClz != null) {
            intent.setComponent(new ComponentName(builder.componentPkg, builder.componentClz));
            try {
                builder.activity.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                L.w("XX", "share component not found: " + builder.componentClz);
                // The component is cleared so the chooser below lists every matching app instead
                // of pointing at the missing activity again.
                intent.setComponent(null);
            }
        }
        // Reached when no target was given or the target was not found; with a null title the
        // system picks the chooser heading.
        builder.activity.startActivity(Intent.createChooser(intent, builder.title));
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Plain text is used when setContentType is never called.
         */
        private String contentType = "text/plain";
        private String textContent;
        private String componentPkg;
        private String componentClz;
        private String title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public Builder setShareToComponent(String pkgname, String clzname) {
            this.componentPkg = pkgname;
            this.componentClz = clzname;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
