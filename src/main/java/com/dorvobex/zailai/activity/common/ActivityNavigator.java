/*
 * Keeps one process-wide registry of open activities and wraps the framework calls that start new
 * ones. BaseActivity and BaseFragmentActivity add themselves in onCreate and remove themselves in
 * onDestroy, so finishAll reaches every such screen still alive.
 */
package com.dorvobex.zailai.activity.common;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面跳转，并记录打开着的界面以便一起关闭
 */
public class ActivityNavigator {
    private static ActivityNavigator instance;

    /**
     * Only the two base classes in this package change it, because addActivity and removeActivity
     * are package-private.
     */
    private List<Activity> activities = new ArrayList<Activity>();

    public static synchronized ActivityNavigator getInstance() {
        if (instance == null) {
            instance = new ActivityNavigator();
        }
        return instance;
    }

    public void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResultWithAnim(Activity activity, Intent intent, int requestCode, int enterAnim, int exitAnim) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    void addActivity(Activity activity) {
        activities.add(activity);
    }

    void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有界面
     */
    public void finishAll() {
        // Loops over a copy so that removals made through removeActivity cannot change the list
        // being iterated.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }
}
