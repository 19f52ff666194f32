// Stand-in for the Umeng push SDK (not served by any registry): local push service, no server; keeps the device token, on/off state, start count and click handler.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

    private static PushAgent sInstance;

    private final Context context;
    private final SharedPreferences sp;
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
        this.sp = this.context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    /** 注册设备：本地生成并保存 device token */
    public void register(IUmengRegisterCallback callback) {
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_token", token).apply();
        }
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    public String getRegistrationId() {
        return sp.getString("device_token", "");
    }

    /** 统计应用启动次数 */
    public void onAppStart() {
        sp.edit().putInt("app_start_count", getAppStartCount() + 1).apply();
    }

    public int getAppStartCount() {
        return sp.getInt("app_start_count", 0);
    }

    public void enable() {
        sp.edit().putBoolean("enabled", true).apply();
    }

    public void disable() {
        sp.edit().putBoolean("enabled", false).apply();
    }

    public boolean isEnabled() {
        return sp.getBoolean("enabled", true);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    /** 模拟用户点击一条推送通知；推送关闭时收不到通知，返回 false */
    public boolean clickNotification(UMessage msg) {
        if (!isEnabled()) {
            return false;
        }
        clickHandler.handleMessage(context, msg);
        return true;
    }
}
