// Stand-in for the Umeng push SDK (not served by any registry): what happens when a push notification is tapped.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** 点击通知：自定义动作交给 dealWithCustomAction，否则打开应用 */
    public void handleMessage(Context context, UMessage msg) {
        if (msg.custom != null && !msg.custom.isEmpty()) {
            dealWithCustomAction(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
