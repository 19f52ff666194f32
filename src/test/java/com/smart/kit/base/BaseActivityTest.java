/*
 * Checks what every screen gets from BaseActivity: navigation helpers and their intents, toasts, a
 * single reused wait dialog, a one-second per-view click debounce, tracking by AppManager, and
 * image loading surviving a finished screen, plus the keyboard and resource helpers. Host is a
 * minimal BaseActivity on the about layout that routes clicks on its two texts through
 * onWidgetClick into a list, so a test can count what got past the debounce.
 */
package com.smart.kit.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.kit.base.action.IResourcesAction;
import com.smart.kit.manager.AppManager;
import com.smart.park.AboutActivity;
import com.smart.park.ParkTestCase;
import com.smart.park.R;
import com.smart.park.databinding.ActivityAboutBinding;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What every screen gets from BaseActivity, IKeyboardAction and IResourcesAction. */
public class BaseActivityTest extends ParkTestCase {

    /** A screen on the about layout whose two texts are click targets. */
    public static class Host extends BaseActivity<ActivityAboutBinding> {
        /**
         * Each view that reached onWidgetClick, in order.
         */
        final List<View> clicks = new ArrayList<>();

        @Override
        protected void initEvents() {
            // Registering the activity itself as the listener sends clicks through BaseActivity,
            // which passes the ones it lets through to onWidgetClick.
            vb.tvAppname.setOnClickListener(this);
            vb.tvCompanyName.setOnClickListener(this);
        }

        @Override
        protected void onWidgetClick(View view) {
            clicks.add(view);
        }
    }

    @Test
    public void goToastWaitDialogAndClickDebounce() throws Exception {
        ActivityController<Host> controller = launch(Host.class);
        Host host = controller.get();
        // A launched screen becomes AppManager's current activity.
        assertSame(host, AppManager.getInstance().currentActivity());
        ShadowActivity shadow = shadowOf(host);

        Bundle data = new Bundle();
        data.putString("k", "v");
        host.go(AboutActivity.class, data);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        // go sets FLAG_ACTIVITY_SINGLE_TOP and no other flag, and the bundle's entries arrive as
        // intent extras.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        assertEquals("v", intent.getStringExtra("k"));
        host.goForResult(AboutActivity.class, 7);
        assertEquals(7, shadow.getNextStartedActivityForResult().requestCode);
        try {
            // A null target throws IllegalArgumentException; fail() is reached only if it does
            // not.
            host.go(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }

        host.toast("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        host.showWaitDialog("加载中...");
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("加载中...", ((TextView) wait.findViewById(R.id.tipTextView)).getText().toString());
        host.closeWaitDialog();
        assertFalse(wait.isShowing());
        host.showWaitDialog("again");
        assertSame(wait, ShadowDialog.getLatestDialog());        // reshown, not stacked
        assertTrue(wait.isShowing());
        host.closeWaitDialog();

        View a = host.findViewById(R.id.tv_appname);
        View b = host.findViewById(R.id.tv_company_name);
        a.performClick();
        a.performClick();                                        // same view within 1 s: dropped
        b.performClick();                                        // another view: passes
        // Waiting past the one-second window lets b's second click through, giving a, b, b.
        Thread.sleep(1050);
        b.performClick();
        assertEquals(3, host.clicks.size());
        assertSame(a, host.clicks.get(0));
        assertSame(b, host.clicks.get(2));

        // goAndFinish starts the next screen and finishes this one, which then stops being
        // AppManager's current activity.
        host.goAndFinish(AboutActivity.class);
        assertEquals(AboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
        assertNotSame(host, AppManager.getInstance().currentActivity());
        launch(AboutActivity.class);                             // the next screen is up, then this one goes
        controller.destroy();
        assertFalse(imagesPaused());                             // the next screen's pictures still load
    }

    /**
     * Reads the image loader's private engine field and its "paused" AtomicBoolean by reflection,
     * so it depends on those field names inside that library.
     */
    private static boolean imagesPaused() throws Exception {
        Field engine = ImageLoader.class.getDeclaredField("engine");
        engine.setAccessible(true);
        Field paused = engine.getType().getDeclaredField("paused");
        paused.setAccessible(true);
        return ((AtomicBoolean) paused.get(engine.get(ImageLoader.getInstance()))).get();
    }

    @Test
    public void keyboardAndResources() {
        Host host = launch(Host.class).get();
        View view = host.findViewById(R.id.tv_appname);
        InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        host.showKeyboard(view);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        host.hideKeyboard(view);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // Toggling from the hidden state shows the keyboard.
        host.toggleSoftInput(view);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        host.hideKeyboard(null);                                  // ignored
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // getResColor gives the same value as Context.getColor.
        assertEquals(host.getColor(R.color.colorPrimary), host.getResColor(R.color.colorPrimary));
        // IResourcesAction has one abstract method, so a lambda supplying the application is
        // enough to use its other helpers, which the following lines resolve against app.
        IResourcesAction res = () -> app;
        assertEquals(app.getString(R.string.app_name), res.getString(R.string.app_name));
        assertEquals(app.getColor(R.color.grey), res.getResColor(R.color.grey));
        assertTrue(res.getDrawable(R.mipmap.ico_clear_normal) != null);
        assertTrue(res.getSystemService(InputMethodManager.class) != null);
    }
}
