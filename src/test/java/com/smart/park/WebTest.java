package com.smart.park;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The web page screen (nothing starts WebActivity2, so WebActivity is the screen). */
public class WebTest extends ParkTestCase {
    private static final String URL = "http://w.park.example/news/n1.html";

    private WebActivity open(String href) {
        Intent intent = new Intent(app, WebActivity.class).putExtra(WebActivity.PARAM_HREF, href)
                .putExtra(WebActivity.PARAM_TITLE, "新闻");
        return launch(WebActivity.class, intent);
    }

    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.wv_webview);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void loadsUrlWithTokenTitleRefreshAndBack() {
        // logged out: plain load
        assertTrue(shadowOf(web(open(URL))).getLastAdditionalHttpHeaders().isEmpty());

        login(MOBILE);
        WebActivity page = open(URL);
        ShadowWebView wv = shadowOf(web(page));
        assertEquals(URL, wv.getLastLoadedUrl());
        Map<String, String> headers = wv.getLastAdditionalHttpHeaders();
        assertEquals(AppConfig.getToken(), headers.get("X-Access-Token"));
        assertEquals("张三", headers.get("realname"));
        assertEquals("1001", headers.get("parkId"));
        assertEquals("13800138000", headers.get("repairMobile"));
        assertTrue(CookieManager.getInstance().getCookie(URL).contains("X-Access-Token=" + AppConfig.getToken()));

        assertEquals("新闻", title(page));
        WebChromeClient chrome = wv.getWebChromeClient();
        chrome.onReceivedTitle(web(page), "园区二期开园");
        assertEquals("园区二期开园", title(page));
        chrome.onReceivedTitle(web(page), "http://w.park.example/news/n1.html");
        assertEquals("园区二期开园", title(page));

        web(page).loadUrl("about:blank");
        page.findViewById(R.id.right_layout).performClick();
        assertTrue(wv.wasClearHistoryCalled());
        assertEquals(URL, wv.getLastLoadedUrl());

        wv.pushEntryToHistory(URL);
        wv.pushEntryToHistory("http://w.park.example/news/n2.html");
        page.onBackPressed();
        assertEquals(1, wv.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void inlineHtmlKeepsItsTitle() {
        WebActivity page = open("<p>端午节活动</p>");
        ShadowWebView wv = shadowOf(web(page));
        assertEquals("<p>端午节活动</p>", wv.getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, page.findViewById(R.id.right_layout).getVisibility());
        wv.getWebChromeClient().onReceivedTitle(web(page), "别的标题");
        assertEquals("新闻", title(page));
    }

    @Test
    public void jsAlertsFileChooserAndDownloads() {
        WebActivity page = open(URL);
        WebView webView = web(page);
        ShadowWebView wv = shadowOf(webView);
        WebChromeClient chrome = wv.getWebChromeClient();

        assertTrue(chrome.onJsAlert(webView, URL, "[share]{\"wx\":\"pages/invite/invite\"}", new JsResult(r -> { })));
        assertEquals("未检测到微信应用！", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        AtomicReference<Uri[]> picked = new AtomicReference<>();
        assertTrue(chrome.onShowFileChooser(webView, picked::set, null));
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(WebActivity.REQUEST_SELECT_FILE, chooser.requestCode);
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, picked.get());

        wv.getDownloadListener().onDownloadStart("http://w.park.example/files/guide.pdf", "", "", "application/pdf", 10);
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://w.park.example/files/guide.pdf", view.getDataString());

        assertTrue(chrome.onJsAlert(webView, URL, "[close]", new JsResult(r -> { })));
        assertTrue(page.isFinishing());
    }

    @Test
    public void cameraPhotoWithAnEmptyResultIsUploaded() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        WebActivity page = open(URL);
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        assertTrue(shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page), picked::set, null));
        File photo = new File(page.mCameraFilePath);
        assertTrue(photo.createNewFile());
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        assertArrayEquals(new Uri[]{Uri.fromFile(photo)}, picked.get());
    }

    @Implements(WebView.class)
    public static class ShadowTimersWebView extends ShadowWebView {
        static boolean paused;

        @Implementation
        protected void pauseTimers() {
            paused = true;
        }

        @Implementation
        protected void resumeTimers() {
            paused = false;
        }
    }

    @Test
    @Config(shadows = ShadowTimersWebView.class)
    public void bothPagesRunTimersAfterOneClosesAndSurviveADownloadNoAppOpens() {
        shadowOf(app).checkActivities(true);
        for (Class<? extends Activity> cls : Arrays.asList(WebActivity.class, WebActivity2.class)) {
            Intent intent = new Intent(app, cls).putExtra(WebActivity.PARAM_HREF, URL);
            Robolectric.buildActivity(cls, intent).setup().destroy();
            assertTrue(ShadowTimersWebView.paused);
            Activity page = launch(cls, intent);
            assertFalse(ShadowTimersWebView.paused);

            ShadowToast.reset();
            shadowOf(web(page)).getDownloadListener().onDownloadStart(URL + ".pdf", "", "", "application/pdf", 10);
            assertEquals("未找到浏览器", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void noExtrasFinishes() {
        WebActivity page = launch(WebActivity.class).get();
        assertEquals("参数异常！", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
