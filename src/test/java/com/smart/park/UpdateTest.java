package com.smart.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.smart.park.common.update.CustomUpdateParser;
import com.smart.park.common.update.OKHttpUpdateHttpService;
import com.smart.park.repository.SpCache;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The version check at Main start, the prompt, the download and the installer. */
public class UpdateTest extends ParkTestCase {

    @Test
    public void newerVersionPromptsDownloadsAndInstalls() throws Exception {
        int newer = AppConfig.APP_VERSIONCODE + 1;
        backend.setVersionCode(newer);
        login(MOBILE);
        MainActivity main = launch(MainActivity.class).get();

        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 v1.1.0", shadowOf(prompt).getTitle().toString());
        assertEquals(newer, SpCache.getInstance().getInt("APP_NEW_CODE", 0));
        assertEquals("更新", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.smart.park.updateFileProvider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/smart-park-" + newer + ".apk"));

        File apk = new File(new File(app.getCacheDir(), "update"), "smart-park-" + newer + ".apk");
        byte[] bytes = Files.readAllBytes(apk.toPath());
        assertEquals(8192, bytes.length);
        assertTrue(new String(bytes, 0, 40, "UTF-8").contains("versionCode=" + newer));
    }

    @Test
    public void downloadAfterACancelCompletesAndAFailureReachesTheUiThread() {
        AtomicReference<Object> done = new AtomicReference<>();
        IUpdateHttpService.DownloadCallback callback = new IUpdateHttpService.DownloadCallback() {
            public void onStart() { }
            public void onProgress(float progress, long total) { }
            public void onSuccess(File file) {
                done.set(file);
            }
            public void onError(Throwable throwable) {
                done.set(Looper.myLooper() == Looper.getMainLooper());
            }
        };
        OKHttpUpdateHttpService http = new OKHttpUpdateHttpService();
        String dir = new File(app.getCacheDir(), "update").getAbsolutePath();
        http.cancelDownload(backend.url());
        http.download(backend.url() + "sys/appVersion/download/smart-park-2.apk", dir, "smart-park-2.apk", callback);
        waitUntil(() -> done.get() != null);
        assertEquals(8192, ((File) done.getAndSet(null)).length());

        http.download(backend.url() + "sys/common/static/none.apk", dir, "none.apk", callback);
        waitUntil(() -> done.get() != null);
        assertEquals(true, done.get());
    }

    @Test
    public void sameVersionStaysQuietAtStart() {
        backend.setVersionCode(AppConfig.APP_VERSIONCODE);
        login(MOBILE);
        launch(MainActivity.class);
        waitUntil(() -> SpCache.getInstance().getInt("APP_NEW_CODE", 0) == AppConfig.APP_VERSIONCODE);
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("2004"));
    }

    @Test
    public void parserRules() throws Exception {
        CustomUpdateParser parser = new CustomUpdateParser();
        int code = AppConfig.APP_VERSIONCODE;
        assertNull(parser.parseJson("not json"));

        assertNull(parser.parseJson("{\"versionCode\":" + (code + 5) + "}"));
        assertEquals(code + 5, SpCache.getInstance().getInt("APP_NEW_CODE", 0));

        String url = ",\"versionName\":\"2.0\",\"downloadUrl\":\"http://d.example/a.apk\"}";
        assertFalse(parser.parseJson("{\"versionCode\":" + code + url).isHasUpdate());
        assertEquals(code, SpCache.getInstance().getInt("APP_NEW_CODE", 0));
        UpdateEntity newer = parser.parseJson("{\"versionCode\":" + (code + 1) + url);
        assertTrue(newer.isHasUpdate());
        assertEquals("http://d.example/a.apk", newer.getDownloadUrl());
        assertEquals("2.0", newer.getVersionName());
    }
}
