/*
 * Application subclass that stores itself as a static singleton in onCreate and then sets up
 * sharing with the application context; getInstance returns null until onCreate has run.
 */
package com.dorvobex.zailai.application;

import android.app.Application;

import com.dorvobex.zailai.shareSDK.ShareManager;

public class ZaiLaiApplication extends Application {

    public static final String APP_TAG = "Again";

    /**
     * 获取自定义Application静态类
     */
    public static ZaiLaiApplication getInstance() {
        return instance;
    }

    public static long startTime;

    private static ZaiLaiApplication instance;

    @Override
    public void onCreate() {

        instance = this;

        //初始化分享
        ShareManager.init(getApplicationContext());
    }
}
