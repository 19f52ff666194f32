package com.smart.kit.manager;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.List;

/**
 * WebView cookies
 */
public class CookieHelper {

    /**
     * Sets each "name=value" cookie for url, third-party cookies included, and flushes them to
     * storage before the page loads.
     */
    public static void setCookie(Context context, WebView webView, List<String> cookies, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        if (cookies != null) {
            for (String cookie : cookies) {
                cookieManager.setCookie(url, cookie);
            }
        }
        cookieManager.flush();
    }
}
