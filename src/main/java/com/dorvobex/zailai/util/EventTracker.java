/*
 * Thin wrapper that reports a named event to Umeng analytics through MobclickAgent.
 */
package com.dorvobex.zailai.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计事件
 */
public class EventTracker {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
