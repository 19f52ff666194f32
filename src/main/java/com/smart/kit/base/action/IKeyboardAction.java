/*
 * Default keyboard helpers for implementers. Each one returns early on a null view, looks up the
 * InputMethodManager through the view's context and then shows, hides or toggles the soft
 * keyboard.
 */
package com.smart.kit.base.action;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 显示键盘服务
 */
public interface IKeyboardAction {

    /**
     * 显示键盘
     */
    default void showKeyboard(View view) {
        if (null == view) return;
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputManager) {
            inputManager.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏键盘
     */
    default void hideKeyboard(View view) {
        if (null == view) return;
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputManager) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED;
            // showKeyboard passes 0, so a keyboard it opens can be hidden here.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏和显示键盘
     */
    default void toggleSoftInput(View view) {
        if (null == view) return;
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputManager) {
            // The view is used only for the null check and its context; the toggle applies to
            // whatever input window is current.
            inputManager.toggleSoftInput(0, 0);
        }
    }
}
