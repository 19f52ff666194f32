/*
 * Checks MainActivity's double-back exit. A first back press shows a warning toast and keeps the
 * screen, and a press counts as the second only if it comes within the window after the previous
 * one.
 */
package com.smart.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** On Main, back once only warns; twice within 0.8 s leaves. */
public class BackTest extends ParkTestCase {

    /**
     * Sends a full down/up pair as a real key press does, then idles the main looper so the toast
     * and any finish have run before the asserts.
     */
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        login(MOBILE);
        MainActivity main = launch(MainActivity.class).get();
        settle();

        back(main);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // too slow: only warns again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // Both the looper's clock and the wall clock are pushed 900 ms past the first press,
        // beyond the 0.8 s window, so the next press counts as a first press again.
        Thread.sleep(900);
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        back(main);
        assertTrue(main.isFinishing());
    }
}
