/*
 * Tests LoginActivity against the backend. The SMS-code and login buttons check the mobile number,
 * the agreement checkbox and the code before any request. The code countdown is restored from the
 * SMS-TS time saved in SpCache, and a good login saves token, user, role and parks through
 * AppConfig. The backend records each code it sends, so the test reads the right one with lastCode
 * and builds a wrong one from it. The agreement links start WebActivity only when the saved config
 * has their URLs.
 */
package com.smart.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.park.repository.SpCache;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in by SMS code. */
public class LoginTest extends ParkTestCase {

    @Test
    public void smsCodeChecksInputsAndCountdownSurvivesRestart() {
        LoginActivity login = launch(LoginActivity.class).get();
        TextView code = login.findViewById(R.id.tv_code);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("1380013");
        // A seven-digit number is rejected as a mobile number before the agreement is even
        // checked.
        code.performClick();
        assertEquals("请输入手机号码！", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_mobile)).setText(MOBILE);
        code.performClick();
        assertEquals("请先阅读并同意《隐私政策》和《用户协议》", ShadowToast.getTextOfLatestToast());
        // No request reached the backend, since nothing was recorded for this number.
        assertNull(backend.lastCode(MOBILE));

        login.findViewById(R.id.cb_agree_ext).performClick();
        code.performClick();
        waitUntil(() -> code.getText().toString().endsWith("秒后重试"));
        assertTrue(backend.lastCode(MOBILE) != null);
        assertFalse(code.isEnabled());
        // The text is read just after sending, so either 60 or 59 may show.
        assertTrue(code.getText().toString().matches("(60|59) 秒后重试"));

        // 20 s later the screen is opened again: 40 s are left, then the button comes back
        long ts = SpCache.getInstance().getLong("SMS-TS", 0L);
        // Moving the saved send time 20 s back makes a fresh screen compute about 40 s left; the
        // lower bound of 35 allows for time spent in the test.
        SpCache.getInstance().put("SMS-TS", ts - 20_000L);
        LoginActivity again = launch(LoginActivity.class).get();
        TextView code2 = again.findViewById(R.id.tv_code);
        assertFalse(code2.isEnabled());
        String left = code2.getText().toString();
        assertTrue(left, left.endsWith(" 秒后重试") && Integer.parseInt(left.split(" ")[0]) > 34
                && Integer.parseInt(left.split(" ")[0]) <= 40);
        // 41 s of looper time outlasts the at most 40 s left, so the button is enabled and shows
        // its label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertTrue(code2.isEnabled());
        assertEquals("获取验证码", code2.getText().toString());
    }

    @Test
    public void loginChecksInputsThenSavesUserAndOpensMain() {
        LoginActivity login = launch(LoginActivity.class).get();
        EditText mobile = login.findViewById(R.id.et_mobile);
        EditText code = login.findViewById(R.id.et_code);
        mobile.setText(MOBILE);
        code.setText("123456");
        // Inputs are checked in order: agreement, mobile, code. Each step below fixes one input
        // and leaves the next one failing.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请先阅读并同意《隐私政策》和《用户协议》", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.cb_agree_ext).performClick();
        mobile.setText("");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入手机号码！", ShadowToast.getTextOfLatestToast());
        mobile.setText(MOBILE);
        code.setText("12");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());

        // a wrong code: the server's message, nothing saved
        login.findViewById(R.id.tv_code).performClick();
        waitUntil(() -> backend.lastCode(MOBILE) != null);
        String right = backend.lastCode(MOBILE);
        // The code is chosen to differ from the sent one, whichever that was, so the server
        // answers with its error and nothing is saved.
        code.setText(right.equals("111111") ? "222222" : "111111");
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppConfig.hasToken());

        code.setText(right);
        login.findViewById(R.id.tv_login).performClick();
        // A successful login finishes the screen, so isFinishing signals that the asynchronous
        // login has returned.
        waitUntil(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // saved, and still there after a restart of the app
        AppConfig.LoadUser();
        assertTrue(AppConfig.hasToken());
        assertEquals("张三", AppConfig.getUserInfo().optString("realname"));
        assertEquals("groupMgr", AppConfig.getAppRole());
        assertEquals(2, AppConfig.getParkList().size());
        assertEquals("1001", AppConfig.getParkId());
        assertEquals("示例科技园", AppConfig.getParkTxt());
    }

    @Test
    public void agreementLinksOpenWebOnlyWhenConfigured() throws Exception {
        // Saving a null config leaves no links, so both clicks must start nothing.
        AppConfig.saveConfigJson(null);
        LoginActivity login = launch(LoginActivity.class).get();
        login.findViewById(R.id.tv_private_proxy).performClick();
        login.findViewById(R.id.tv_user_proxy).performClick();
        assertNull(shadowOf(login).getNextStartedActivity());

        // Once both keys are set, each link opens WebActivity with its own URL and its own title.
        AppConfig.saveConfigJson(new JSONObject().put("privacyPolicy", "http://w.park.example/privacy.html")
                .put("userAgreement", "http://w.park.example/agreement.html"));
        login.findViewById(R.id.tv_private_proxy).performClick();
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://w.park.example/privacy.html", web.getStringExtra(WebActivity.PARAM_HREF));
        assertEquals("隐私政策", web.getStringExtra(WebActivity.PARAM_TITLE));
        login.findViewById(R.id.tv_user_proxy).performClick();
        web = shadowOf(login).getNextStartedActivity();
        assertEquals("http://w.park.example/agreement.html", web.getStringExtra(WebActivity.PARAM_HREF));
        assertEquals("用户协议", web.getStringExtra(WebActivity.PARAM_TITLE));
    }
}
