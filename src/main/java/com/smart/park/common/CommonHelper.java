/*
 * Clears WebView cookies and databases, empties the app cache directory, and switches an activity
 * between immersive full-screen and normal display. The application context from SmartApp is used
 * for the cookie, database and cache work. clearWebCacheInThread runs clearWebCache through
 * ThreadManager. clearCacheFiles hands the cache directory to the recursive deleteDir.
 */
package com.smart.park.common;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.smart.kit.manager.ThreadManager;
import com.smart.park.SmartApp;

import java.io.File;

public class CommonHelper {

    /**
     * Returns as soon as the task is queued on ThreadManager, so cookies may still exist when the
     * caller continues.
     */
    public static void clearWebCacheInThread() {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                clearWebCache();
            }
        });
    }

    //清理web本地缓存
    public static void clearWebCache() {
        //清理cookie
        try {
            // createInstance runs first so that CookieSyncManager.getInstance() in the older-API
            // branch has an instance to return. Any Throwable from the steps below is caught and
            // dropped, so the later steps are skipped without notice.
            CookieSyncManager.createInstance(SmartApp.getApplication());
            CookieManager cookieManager = CookieManager.getInstance();

            // Both branches remove session cookies and then all cookies. They differ only in how
            // the change is persisted: flush() on API 21 and up, CookieSyncManager.sync() below
            // that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookies(null);
                cookieManager.removeAllCookie();
                cookieManager.flush();
            } else {
                cookieManager.removeSessionCookies(null);
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }
            // The boolean results of deleteDatabase are ignored, so a database that does not exist
            // is not an error.
            SmartApp.getApplication().deleteDatabase("webview.db");
            SmartApp.getApplication().deleteDatabase("webviewCache.db");

        } catch (Throwable e) {
        }
    }

    /**
     * The cache directory itself is removed too, because deleteDir ends with delete() on the
     * directory it was given.
     */
    public static void clearCacheFiles() {
        File file = SmartApp.getApplication().getCacheDir().getAbsoluteFile();
        if (file != null && file.exists() && file.isDirectory()) {
            deleteDir(file);
        }
    }

    /**
     * Works depth-first, because File.delete fails on a non-empty directory. Children go before
     * their parent, and the walk stops at the first child that cannot be deleted, returning false.
     * A plain file skips the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    //修改全面屏
    public static void changeFullScreen(Activity activity, boolean flag) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            View _decorView = activity.getWindow().getDecorView();

            // Starts from the current flags so unrelated bits survive. For example, a
            // light-status-bar flag set earlier stays set in both branches.
            int old = _decorView.getSystemUiVisibility();
            int newUI;

            if (flag) {
                newUI = old | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    // SHORT_EDGES lets the full-screen content extend into a display cutout. The
                    // else branch restores DEFAULT.
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    activity.getWindow().setAttributes(attributes);
                }
            } else {
                // IMMERSIVE_STICKY is not cleared here, so it stays set after leaving full-screen.
                newUI = old & ~View.SYSTEM_UI_FLAG_FULLSCREEN     //显示状态栏，不全屏
                        & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        & ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                    activity.getWindow().setAttributes(attributes);
                }
            }
            _decorView.setSystemUiVisibility(newUI);
        }
    }

}
