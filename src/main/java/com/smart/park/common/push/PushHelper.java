/*
 * Static wrappers around the push SDK's agent. init registers the device and installs a
 * notification click handler, and the remaining methods forward start, enable, disable and status
 * queries. Every handled notification click opens MainActivity with the message's extra entries
 * copied into the intent.
 */
package com.smart.park.common.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.smart.kit.util.L;
import com.smart.park.MainActivity;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * 推送：注册、启动统计、开关，点击通知打开首页并带上推送的 extra（openUrl / messageId）
 */
public class PushHelper {

    public static void init(Application application) {
        PushAgent pushAgent = PushAgent.getInstance(application);
        // Registration results are only logged; a failure does not stop the app from starting.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                L.i("XX", "push register success deviceToken=" + deviceToken);
            }

            @Override
            public void onFailure(String code, String desc) {
                L.w("XX", "push register failure " + code + " " + desc);
            }
        });
        // Both the default launch action and custom actions lead to MainActivity, so a
        // notification's action type does not change where the user lands.
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                openMain(context, msg);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                openMain(context, msg);
            }
        });
    }

    public static void onAppStart(Context context) {
        PushAgent.getInstance(context).onAppStart();
    }

    public static void enable(Context context) {
        PushAgent.getInstance(context).enable();
    }

    public static void disable(Context context) {
        PushAgent.getInstance(context).disable();
    }

    public static boolean isEnabled(Context context) {
        return PushAgent.getInstance(context).isEnabled();
    }

    // MainActivity.handlePush 读取 intent 中的 openUrl / messageId
    private static void openMain(Context context, UMessage msg) {
        Intent intent = new Intent(context, MainActivity.class);
        // Required because the context passed in by the SDK need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Messages without extras open MainActivity with no extras. Otherwise each key/value pair
        // becomes a string extra.
        if (msg.extra != null) {
            for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        context.startActivity(intent);
    }
}
