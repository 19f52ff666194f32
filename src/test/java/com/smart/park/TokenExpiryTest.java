package com.smart.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.smart.park.repository.SpCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A request answered 401 clears the user, says so and returns to Login. */
public class TokenExpiryTest extends ParkTestCase {

    @Test
    public void staleTokenReturnsToLogin() {
        login(MOBILE);
        AppConfig.saveUserInfo(AppConfig.getUserInfo(), "stale-token");
        MeetingActivity news = launch(MeetingActivity.class).get();

        waitUntil(() -> shadowOf(news).peekNextStartedActivity() != null);
        assertEquals("用户信息已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.hasToken());
        assertNull(SpCache.getInstance().getString("X-T", null));
        assertEquals("", AppConfig.getUserInfo().optString("realname"));
        Intent intent = shadowOf(news).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
