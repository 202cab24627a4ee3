/*
 * Callback with a single no-argument method, so no location result or error reaches the
 * implementer through it.
 */
package com.dorvobex.zailai.activity.common;

/**
 * 定位完成后通知界面
 */
public interface ActivityListener {
    public void onComplete();
}
