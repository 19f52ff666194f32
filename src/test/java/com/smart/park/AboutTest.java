package com.smart.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.smart.park.repository.BizApi;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;

/** The about screen shows name, version, code and year; its links open the config's pages. */
public class AboutTest extends ParkTestCase {

    @Test
    public void versionYearAndLinks() {
        AboutActivity about = launch(AboutActivity.class).get();
        String name = ((TextView) about.findViewById(R.id.tv_appname)).getText().toString();
        // Name, version and code are joined with newlines into one TextView, so the whole composed
        // string is compared in one assert.
        assertEquals("示例园区\nVersion 1.0.5\n(code:23082720)", name);
        assertTrue(((TextView) about.findViewById(R.id.tv_company_name)).getText().toString()
                .contains("©" + Calendar.getInstance().get(Calendar.YEAR) + " "));

        // no config yet: the links do nothing
        about.findViewById(R.id.tv_private_proxy).performClick();
        about.findViewById(R.id.tv_user_proxy).performClick();
        assertNull(shadowOf(about).getNextStartedActivity());

        // the config as HomeFragment saves it from the server
        AtomicReference<JSONObject> done = new AtomicReference<>();
        // The callback fills done on another thread; waitUntil polls until it is set before the
        // appConfig object is read out of the reply.
        BizApi.dmpSysConfig("1001", callback(done));
        waitUntil(() -> done.get() != null);
        AppConfig.saveConfigJson(done.get().optJSONObject("appConfig"));

        about.findViewById(R.id.tv_private_proxy).performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://w.park.example/privacy.html", privacy.getStringExtra(WebActivity.PARAM_HREF));
        assertEquals("隐私政策", privacy.getStringExtra(WebActivity.PARAM_TITLE));

        about.findViewById(R.id.tv_user_proxy).performClick();
        // next checks the started intent and also launches the WebActivity. That way the agreement
        // URL is proven by what its web view actually loaded, not only by the intent extra.
        WebActivity web = next(about, WebActivity.class);
        assertEquals("http://w.park.example/agreement.html", shadowOf((WebView) web.findViewById(R.id.wv_webview)).getLastLoadedUrl());
    }
}
