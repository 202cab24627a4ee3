/*
 * Process-wide wrapper around one private SharedPreferences file. It is created on the first
 * getInstance from the application context and shared afterwards.
 */
package com.dorvobex.zailai.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class SpUtils {
    private static final String PREFERENCES_NAME = "zailai";
    private static SpUtils instance;

    private SharedPreferences preferences;

    private SpUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SpUtils(context);
        }
        return instance;
    }

    public String getString(String key) {
        // Missing keys read as an empty string.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // commit writes synchronously and blocks the calling thread until the value is stored.
        preferences.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public int getInt(String key) {
        // Missing keys read as 0, so a stored 0 and an absent key look the same.
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }
}
