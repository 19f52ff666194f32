/*
 * Base class for receivers of HttpUtil results: subclasses implement onHttpResult and can call
 * tokenExpire when a session is no longer valid. tokenExpire clears the stored user first, then
 * posts UI work that shows a toast and, 500 ms later, moves the activity AppManager reports as
 * current to LoginActivity.
 */
package com.smart.park.repository;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.smart.kit.manager.AppManager;
import com.smart.kit.manager.ThreadManager;
import com.smart.kit.util.HttpUtil;
import com.smart.kit.util.L;
import com.smart.park.AppConfig;
import com.smart.park.LoginActivity;
import com.smart.park.SmartApp;

public abstract class ResultCallback {

    public abstract void onHttpResult(HttpUtil.HttpResult result);

    /**
     * The user is cleared synchronously on the calling thread; only the toast and navigation are
     * posted to the UI thread.
     */
    protected void tokenExpire() {
        AppConfig.ExitUser();
        ThreadManager.postUI(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SmartApp.getApplication(), "用户信息已失效，请重新登录", Toast.LENGTH_SHORT).show();
                ThreadManager.postUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = AppManager.getInstance().currentActivity();
                        // Does nothing when no activity is tracked or the login screen is already
                        // showing, so repeated expiries don't stack login screens.
                        if (activity != null && !(activity instanceof LoginActivity)) {
                            L.i("XX", "tokenExpire----------" + activity.getClass().getSimpleName());
                            Intent intent = new Intent(activity, LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK discards the existing back stack,
                            // so Back cannot return to the logged-out user's screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);
                        }
                    }
                }, 500L);
            }
        });
    }
}
