package com.smart.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The launcher asks for the privacy agreement on first run, then opens Login or Main. */
public class StartTest extends ParkTestCase {

    @Test
    public void firstRunAgreementThenLoginWithoutToken() {
        SplashActivity splash = launch(SplashActivity.class).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(AppConfig.isAgreeProxy());
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(AppConfig.isAgreeProxy());
        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());

        // agreed once: the next start goes straight on
        SplashActivity again = launch(SplashActivity.class).get();
        next(again, LoginActivity.class);
    }

    @Test
    public void refusingAndConfirmingClosesTheApp() {
        SplashActivity splash = launch(SplashActivity.class).get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(splash.isFinishing());
        assertFalse(AppConfig.isAgreeProxy());
    }

    @Test
    public void loggedInUserGoesToMain() {
        AppConfig.agreeProxy();
        login(MOBILE);
        SplashActivity splash = launch(SplashActivity.class).get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertNull(Object o) {
        org.junit.Assert.assertNull(o);
    }
}
