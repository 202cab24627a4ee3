// Stand-in for the Umeng analytics SDK (MobclickAgent): instead of uploading statistics it
// records every page start/end, resume/pause and event in memory, in call order.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static final List<String> records = new ArrayList<String>();

    public static void onPageStart(String page) {
        record("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        record("pageEnd:" + page);
    }

    public static void onResume(Context context) {
        record("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("pause:" + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        record("event:" + eventId);
    }

    /** What was recorded so far, e.g. "event:home_get", "pageStart:SplashScreen", "resume:Main_Activity". */
    public static synchronized List<String> getRecords() {
        return new ArrayList<String>(records);
    }

    private static synchronized void record(String entry) {
        records.add(entry);
    }
}
