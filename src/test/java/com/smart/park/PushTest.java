/*
 * Checks the push integration. The agent has a registration id at start, launching MainActivity
 * adds one app start, and tapping a notification starts MainActivity, which then opens WebActivity
 * on a link taken from the message extras. tap clicks a UMessage and returns the intent it
 * started. openedPage runs the main looper and reads the WebActivity href, or returns null when
 * nothing opened. linkRules checks how AppConstants builds image and message links from relative
 * or absolute values.
 */
package com.smart.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Push registered at start, counted at Main start; a tapped message opens its page. */
public class PushTest extends ParkTestCase {

    /** Taps a pushed message; returns the MainActivity intent the push handler started. */
    private Intent tap(Map<String, String> extras) {
        // The tap must be accepted, and the start it causes is recorded on the application rather
        // than on an activity.
        assertTrue(PushAgent.getInstance(app).clickNotification(new UMessage(extras)));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String openedPage(MainActivity main) {
        // Advances the main looper 300 ms, so delayed posts that open the page get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent web = shadowOf(main).getNextStartedActivity();
        if (web == null) {
            return null;
        }
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra(WebActivity.PARAM_HREF);
    }

    @Test
    public void registeredCountedAndTappedMessagesOpenTheirPage() {
        PushAgent agent = PushAgent.getInstance(app);
        assertFalse(agent.getRegistrationId().isEmpty());
        login(MOBILE);
        int starts = agent.getAppStartCount();
        ActivityController<MainActivity> running = launch(MainActivity.class);
        assertEquals(starts + 1, agent.getAppStartCount());
        // A plain launch opens no page.
        assertNull(openedPage(running.get()));

        // a cold start from the message: openUrl wins
        Intent cold = tap(Collections.singletonMap("openUrl", "http://w.park.example/news/n3.html"));
        // Building MainActivity with the tap's intent starts a fresh one, as on a cold start.
        MainActivity main = launch(MainActivity.class, cold);
        assertEquals("http://w.park.example/news/n3.html", openedPage(main));

        // Main already running: the message id gives the message link
        running.newIntent(tap(Collections.singletonMap("messageId", "a1")));
        // Delivered to the running activity through newIntent, a messageId becomes
        // URL_MESSAGE_PRIFIX plus the id.
        assertEquals(AppConstants.URL_MESSAGE_PRIFIX + "a1", openedPage(running.get()));

        // Null extras still start Main but open nothing.
        running.newIntent(tap(null));
        assertNull(openedPage(running.get()));
    }

    @Test
    public void linkRules() {
        // Blank or whitespace paths give an empty string, absolute http or https links pass
        // through whatever their case, and any other path gets URL_IMG_PRIFIX in front.
        assertEquals("", AppConstants.getImagePath(""));
        assertEquals("", AppConstants.getImagePath("  "));
        assertEquals("http://cdn.example/a.png", AppConstants.getImagePath("http://cdn.example/a.png"));
        assertEquals("HTTPS://cdn.example/a.png", AppConstants.getImagePath("HTTPS://cdn.example/a.png"));
        assertEquals(AppConstants.URL_IMG_PRIFIX + "news/n1.png", AppConstants.getImagePath("news/n1.png"));

        // Message links follow the same split: a bare id gets URL_MESSAGE_PRIFIX in front, and a
        // full URL is kept as it is.
        assertEquals(AppConstants.URL_MESSAGE_PRIFIX + "a1", AppConstants.getMessageLink("a1"));
        assertEquals("https://w.park.example/m/1", AppConstants.getMessageLink("https://w.park.example/m/1"));
        assertEquals("HTTP://W.PARK.EXAMPLE/M/1", AppConstants.getMessageLink("HTTP://W.PARK.EXAMPLE/M/1"));
    }
}
