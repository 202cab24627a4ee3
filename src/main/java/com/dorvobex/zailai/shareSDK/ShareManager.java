/*
 * Initializes the ShareSDK sharing library and the SMSSDK verification-code library with the given
 * context; call init once before using either of them.
 */
package com.dorvobex.zailai.shareSDK;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.smssdk.SMSSDK;

/**
 * 初始化分享与短信验证码 SDK
 */
public class ShareManager {
    /**
     * 短信平台的应用 key，留空
     */
    private static final String SMS_APP_KEY = "";
    private static final String SMS_APP_SECRET = "";

    public static void init(Context context) {
        ShareSDK.initSDK(context);
        SMSSDK.initSDK(context, SMS_APP_KEY, SMS_APP_SECRET);
    }
}
