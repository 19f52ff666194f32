package com.smart.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.smart.park.repository.SpCache;
import com.umeng.message.PushAgent;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen. */
public class SettingTest extends ParkTestCase {

    @Test
    public void aboutCacheAndPush() throws Exception {
        login(MOBILE);
        SettingActivity setting = launch(SettingActivity.class).get();

        setting.findViewById(R.id.tv_about).performClick();
        next(setting, AboutActivity.class);

        File cached = new File(app.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        setting.findViewById(R.id.tv_cache_clear).performClick();
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        View push = setting.findViewById(R.id.cb_push);
        assertTrue(PushAgent.getInstance(app).isEnabled());
        push.performClick();
        assertFalse(PushAgent.getInstance(app).isEnabled());
        push.performClick();
        assertTrue(PushAgent.getInstance(app).isEnabled());
    }

    @Test
    public void updateTipAndNoNewVersion() {
        backend.setVersionCode(AppConfig.APP_VERSIONCODE);
        SettingActivity setting = launch(SettingActivity.class).get();
        assertEquals(View.GONE, setting.findViewById(R.id.tv_update_tip).getVisibility());

        setting.findViewById(R.id.ll_update).performClick();
        waitUntil(() -> "已是最新版本 (2004)".equals(ShadowToast.getTextOfLatestToast()));

        SpCache.getInstance().put("APP_NEW_CODE", AppConfig.APP_VERSIONCODE + 1);
        setting = launch(SettingActivity.class).get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_update_tip).getVisibility());
    }

    @Test
    public void logOutAfterConfirmation() {
        login(MOBILE);
        SettingActivity setting = launch(SettingActivity.class).get();

        setting.findViewById(R.id.btn_loginout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(AppConfig.hasToken());
        assertNull(shadowOf(setting).getNextStartedActivity());

        setting.findViewById(R.id.btn_loginout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(AppConfig.hasToken());
        assertEquals("", AppConfig.getUserInfo().optString("realname"));
        assertNull(SpCache.getInstance().getString("X-T", null));
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
