/*
 * Default resource lookups that all route through getAppContext, the single method an implementer
 * must supply. BaseActivity supplies it by returning itself.
 */
package com.smart.kit.base.action;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * Resources服务
 */
public interface IResourcesAction {

    default Resources getResources() {
        return getAppContext().getResources();
    }

    default String getString(@StringRes int id) {
        return getAppContext().getString(id);
    }

    default String getString(@StringRes int id, Object... args) {
        // The formatted variant goes through getResources and fills the string's format
        // placeholders with args.
        return getResources().getString(id, args);
    }

    default Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(getAppContext(), id);
    }

    default int getResColor(@ColorRes int id) {
        return ContextCompat.getColor(getAppContext(), id);
    }

    default <S> S getSystemService(@NonNull Class<S> serviceClass) {
        return ContextCompat.getSystemService(getAppContext(), serviceClass);
    }

    /**
     * Every default method above depends on this; a null return would make them throw.
     */
    Context getAppContext();
}
