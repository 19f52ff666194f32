package com.smart.park;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.smart.kit.manager.AppManager;
import com.smart.park.backend.ParkBackend;
import com.smart.park.repository.BizApi;
import com.smart.park.repository.JSONObjectCallback;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the app's tests: SmartApp runs as the application, the park backend stand-in runs on
 * 127.0.0.1 and the API root points at it. Static state from an earlier test is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ParkTestCase {
    public static final String MOBILE = "13800138000";   // groupMgr of two parks in park-data.json
    public static final String MOBILE2 = "13900139000";  // engineer of one park

    protected ParkBackend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps each authority's folders across tests: an earlier test's temp folder would
        // stay the root the next test's files are looked up in
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        AppConfig.ExitUser();
        AppConfig.LoadUser();
        while (AppManager.getInstance().currentActivity() != null) {
            AppManager.getInstance().removeActivity(AppManager.getInstance().currentActivity());
        }
        backend = ParkBackend.start(0);
        useBackend(backend);
    }

    /** Points the API root and the picture and message page paths of the same server at the backend. */
    static void useBackend(ParkBackend backend) {
        AppConstants.URL_API = backend.url();
        AppConstants.URL_IMG_PRIFIX = backend.url() + "sys/common/static/";
        AppConstants.URL_MESSAGE_PRIFIX = backend.url() + "sys/annountCement/show/";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper (and its delayed posts) until cond holds, for at most 10 s. */
    protected void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background requests finish and their results reach the UI thread. */
    protected void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in through BizApi as LoginActivity does, and saves the user the same way. */
    protected JSONObject login(String mobile) {
        AtomicReference<JSONObject> done = new AtomicReference<>();
        BizApi.smsCode(mobile, callback(done));
        waitUntil(() -> done.get() != null);
        done.set(null);
        BizApi.login(mobile, backend.lastCode(mobile), callback(done));
        waitUntil(() -> done.get() != null);
        JSONObject json = done.get();
        AppConfig.saveSysAllDictItems(json.optJSONObject("sysAllDictItems"));
        AppConfig.saveUserInfo(json.optJSONObject("userInfo"), json.optString("token"));
        JSONObject user = json.optJSONObject("userInfo");
        AppConfig.saveSelectedPark(user.optString("parkId"), user.optString("parkTxt"));
        AppConfig.saveUserInfoExt(json);
        return json;
    }

    protected JSONObjectCallback callback(AtomicReference<JSONObject> into) {
        return new JSONObjectCallback() {
            @Override
            public void onJSONObjectResult(boolean success, JSONObject result, String message) {
                into.set(success ? result : new JSONObject());
            }
        };
    }

    /** Starts an activity through its full life cycle up to resumed and visible. */
    protected <T extends Activity> ActivityController<T> launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup();
    }

    protected <T extends Activity> T launch(Class<T> cls, android.content.Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity the current one started last, started for real. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
