/*
 * Exercises CommonHelper and DialogManager, mostly on a launched AboutActivity, and reads the
 * results back through Robolectric shadows. The cases cover cache and web-cache clearing on disk,
 * full-screen system UI flags, and the wait, message and tip dialogs with their click callbacks.
 * They also cover the agreement dialog's web view and the park drop-down popup. The dialog checks
 * rely on ShadowDialog.getLatestDialog returning the most recently shown dialog, so a call that
 * shows nothing leaves the previous dialog as the latest.
 */
package com.smart.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.smart.park.common.CommonHelper;
import com.smart.park.common.DialogManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The app's common helpers, dialogs and the park drop-down. */
public class CommonHelperTest extends ParkTestCase {

    @Test
    public void cacheFilesAndWebCacheAreCleared() throws Exception {
        // A nested directory holding a file, plus a loose file, shows that clearCacheFiles
        // recurses; the img directory itself must be gone, not just emptied.
        File cache = app.getCacheDir();
        File deep = new File(cache, "img/a");
        assertTrue(deep.mkdirs());
        assertTrue(new File(deep, "x.png").createNewFile());
        assertTrue(new File(cache, "y.tmp").createNewFile());
        CommonHelper.clearCacheFiles();
        assertFalse(new File(cache, "y.tmp").exists());
        assertFalse(new File(cache, "img").exists());
        // deleteDir also accepts a plain file and returns true once it is deleted.
        File plain = File.createTempFile("plain", ".txt");
        assertTrue(CommonHelper.deleteDir(plain));
        assertFalse(plain.exists());

        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie(backend.url(), "token=abc");
        // An empty webview.db gives clearWebCacheInThread a database to delete, and its
        // disappearance is the only signal that the background worker has finished.
        app.openOrCreateDatabase("webview.db", Context.MODE_PRIVATE, null).close();
        CommonHelper.clearWebCacheInThread();
        // the worker removes the cookies before the databases: read the cookies once it is done
        waitUntil(() -> !app.getDatabasePath("webview.db").exists());
        assertNull(cookies.getCookie(backend.url()));
    }

    @Test
    public void fullScreenSetsAndClearsItsFlags() {
        AboutActivity about = launch(AboutActivity.class).get();
        View decor = about.getWindow().getDecorView();
        // A flag set beforehand shows that changeFullScreen ORs its own bits in and later clears
        // only those, leaving other flags as they were.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        int full = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        CommonHelper.changeFullScreen(about, true);
        // Turning full screen on adds the four hide/layout flags plus IMMERSIVE_STICKY, and lets
        // the window draw into display cutouts via SHORT_EDGES.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | full | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                decor.getSystemUiVisibility());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                about.getWindow().getAttributes().layoutInDisplayCutoutMode);

        CommonHelper.changeFullScreen(about, false);
        // Turning it off removes the four flags but keeps IMMERSIVE_STICKY, and resets the cutout
        // mode to DEFAULT.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                decor.getSystemUiVisibility());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT,
                about.getWindow().getAttributes().layoutInDisplayCutoutMode);

        about.finish();
        CommonHelper.changeFullScreen(about, true);               // finishing: left alone
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                decor.getSystemUiVisibility());
    }

    @Test
    public void waitMessageAndTipDialogs() {
        AboutActivity about = launch(AboutActivity.class).get();
        // The wait dialog is already showing when it is returned; closeDialog hides it and must
        // accept null without throwing.
        Dialog wait = DialogManager.createWaitDialog(about, "提交中", true, false);
        assertTrue(wait.isShowing());
        assertEquals("提交中", ((TextView) wait.findViewById(R.id.tipTextView)).getText().toString());
        DialogManager.closeDialog(wait);
        assertFalse(wait.isShowing());
        DialogManager.closeDialog(null);

        List<Integer> picked = new ArrayList<>();
        // showMsgDialog gets no activity and still shows. Pressing negative just dismisses without
        // calling the listener, while positive calls it with BUTTON_POSITIVE.
        DialogManager.showMsgDialog("确定退出登录吗？", "退出", "取消", (d, which) -> picked.add(which));
        AlertDialog msg = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗？", ((TextView) msg.findViewById(android.R.id.message)).getText().toString());
        assertEquals("退出", msg.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        msg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(msg.isShowing());
        assertTrue(picked.isEmpty());
        DialogManager.showMsgDialog("再来", "退出", "取消", (d, which) -> picked.add(which));
        msg = (AlertDialog) ShadowDialog.getLatestDialog();
        msg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, picked.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) picked.get(0));

        // With a null activity the tip dialog still shows, and its button reports to the listener,
        // bringing picked to two entries.
        DialogManager.showTipMsgDialog(null, "提示", "已是最新版本", (d, which) -> picked.add(which));
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("已是最新版本", ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(2, picked.size());

        about.finish();                                           // no live screen: nothing shows
        DialogManager.showMsgDialog("无窗口", "好", "不", null);
        DialogManager.showTipMsgDialog(about, "提示", "无窗口", null);
        // Neither call showed a dialog, so the tip from before is still the latest one.
        assertSame(tip, ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementDialogLoadsUrlOrInlineHtml() {
        AboutActivity about = launch(AboutActivity.class).get();
        List<View> agreed = new ArrayList<>();
        // A URL value is loaded with loadUrl. The dialog cannot be cancelled, so only tv_ok closes
        // it, and tv_ok hands the clicked view to the listener.
        DialogManager.showUserProxyDialog(about, "https://park.example.cn/privacy.html", agreed::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        FrameLayout layout = dialog.findViewById(R.id.layout_wv);
        WebView web = (WebView) layout.getChildAt(0);
        assertEquals("https://park.example.cn/privacy.html", shadowOf(web).getLastLoadedUrl());
        dialog.findViewById(R.id.tv_ok).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals(1, agreed.size());
        assertEquals(0, layout.getChildCount());                  // web view torn down

        // Text that is not a URL is loaded as HTML data through loadDataWithBaseURL, so no URL is
        // recorded as loaded.
        DialogManager.showUserProxyDialog(about, "<p>欢迎使用</p>", agreed::add);
        dialog = ShadowDialog.getLatestDialog();
        web = (WebView) ((FrameLayout) dialog.findViewById(R.id.layout_wv)).getChildAt(0);
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertEquals("<p>欢迎使用</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void parkDropDownListsParksAndReportsThePick() throws Exception {
        login(MOBILE);
        AboutActivity about = launch(AboutActivity.class).get();
        // The park list saved by login holds two parks, and the drop-down gets one row per park.
        List<JSONObject> parks = AppConfig.getParkList();
        List<Object> picked = new ArrayList<>();
        View anchor = about.findViewById(R.id.tv_appname);
        DialogManager.showParkSelectDlg(about, parks, anchor, (position, item) -> {
            picked.add(position);
            picked.add(item);
        });
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // getView at position 1 renders the second park's name centred. Clicking that row reports
        // position 1 and the very same JSONObject, then dismisses the popup.
        TextView row = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("示例创新园", row.getText().toString());
        assertEquals(Gravity.CENTER, row.getGravity());

        list.performItemClick(row, 1, 1);
        assertEquals(1, picked.get(0));
        assertSame(parks.get(1), picked.get(1));
        assertFalse(popup.isShowing());
    }
}
