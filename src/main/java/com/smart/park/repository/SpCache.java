/*
 * Process-wide singleton over one private SharedPreferences file holding string, int and long
 * values. Every call fetches the preferences from the application again, writes go through
 * apply(), and reading a missing key returns the caller's default.
 */
package com.smart.park.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.park.SmartApp;

/**
 * 本地缓存（SharedPreferences）
 */
public class SpCache {

    private static final String SP_NAME = "smart_park";

    private static SpCache instance;

    /**
     * Synchronized so two threads on first use cannot create two instances.
     */
    public static synchronized SpCache getInstance() {
        if (instance == null) {
            instance = new SpCache();
        }
        return instance;
    }

    /**
     * The preferences are looked up from the current application on every call.
     */
    private SharedPreferences sp() {
        // Needs SmartApp.getApplication() to return a non-null application at call time.
        return SmartApp.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply() writes to disk asynchronously, but reads in this process see the new value at
        // once.
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * A missing key gives "".
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    /**
     * After removal the getters return their defaults again.
     */
    public void deleteByKey(String key) {
        sp().edit().remove(key).apply();
    }
}
