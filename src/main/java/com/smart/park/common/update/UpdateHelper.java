/*
 * Wraps XUpdate setup and version checks. init must run once with the Application to set global
 * defaults before either check method is used: GET, non-automatic mode, versionCode and appKey
 * params, and this package's HTTP service. checkUpdateFirst and checkUpdate build the same
 * prompt-style request with CustomUpdateParser and a new OKHttpUpdateHttpService. They differ only
 * in the failure listener they first install on the shared XUpdate instance: one logs failures,
 * the other shows a toast. Because that listener is global, the most recent call decides how later
 * failures are reported.
 */
package com.smart.park.common.update;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.smart.kit.util.L;
import com.smart.park.R;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

public class UpdateHelper {

    public static void init(Application context) {
        XUpdate.get()
                .debug(true)
                .isWifiOnly(false)          //设置是否只在wifi下检查版本更新
                .isGet(true)                //默认设置使用get请求检查版本
                .isAutoMode(false)          //默认设置非自动模式，可根据具体使用配置
                .param("versionCode", UpdateUtils.getVersionCode(context))          //设置默认公共请求参数
                .param("appKey", context.getPackageName())
                .supportSilentInstall(false)     //设置是否支持静默安装
                .setIUpdateHttpService(new OKHttpUpdateHttpService())           //这个必须设置！实现网络请求功能。
                .init(context);

    }

    private void checkUpdate(){
    }

    public static void checkUpdateFirst(Activity activity) {
        XUpdate.get().setOnUpdateFailureListener(new OnUpdateFailureListener() {
            @Override
            public void onFailure(UpdateError error) {
                // Only CHECK_NO_NEW_VERSION is silenced, so a routine up-to-date result produces
                // no log line.
                if (error.getCode() !=  UpdateError.CHECK_NO_NEW_VERSION) {          //对不同错误进行处理
                    L.w("XX", error.getDetailMsg());
                }
            }
        });
        XUpdate.newBuild(activity)
                .updateUrl("https://update.example/api/") //必须设置，更新地址
                .promptThemeColor(activity.getColor(R.color.colorPrimary))            //设置主题颜色,推荐
                .promptButtonTextColor(activity.getColor(R.color.colorPrimary))              //设置按钮文字颜色
                .promptTopDrawable(activity.getDrawable(R.mipmap.bg_update_head_blue))  //推荐设置
                .promptWidthRatio(0.8f)
                .updateHttpService(new OKHttpUpdateHttpService())
                .updateParser(new CustomUpdateParser())      //使用自定义版本更新解析
                .update();



    }



    public static void checkUpdate(Activity activity) {
        // The listener captures the application context rather than the Activity, so the globally
        // stored listener keeps no reference to this Activity.
        final Context appContext = activity.getApplicationContext();
        XUpdate.get().setOnUpdateFailureListener(new OnUpdateFailureListener() {
            @Override
            public void onFailure(UpdateError error) {
                Toast.makeText(appContext, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        XUpdate.newBuild(activity)
                .updateUrl("https://update.example/api/") //必须设置，更新地址
                .promptThemeColor(activity.getColor(R.color.colorPrimary))            //设置主题颜色,推荐
                .promptButtonTextColor(activity.getColor(R.color.colorPrimary))              //设置按钮文字颜色
                .promptTopDrawable(activity.getDrawable(R.mipmap.bg_update_head_blue))  //推荐设置
                .promptWidthRatio(0.8f)
                .updateHttpService(new OKHttpUpdateHttpService())
                .updateParser(new CustomUpdateParser())      //使用自定义版本更新解析
                .update();



    }




}
