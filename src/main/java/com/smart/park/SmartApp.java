/*
 * Application subclass that stores itself in a static field and runs the app-wide initialisers in
 * a fixed order on process start.
 */
package com.smart.park;

import android.app.Application;

import com.smart.kit.manager.ImageManager;
import com.smart.park.common.push.PushHelper;
import com.smart.park.common.update.UpdateHelper;
import com.smart.park.repository.SpCache;

/**
 * 应用入口：按顺序初始化缓存、配置、图片加载、版本更新和推送
 */
public class SmartApp extends Application {

    private static SmartApp application;

    public static SmartApp getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initialisers run, so getApplication() already returns this instance
        // during them.
        application = this;
        // Called only to create the cache instance before AppConfig.Init runs.
        SpCache.getInstance();
        AppConfig.Init(this);
        ImageManager.init(this);
        UpdateHelper.init(this);
        PushHelper.init(this);
    }
}
