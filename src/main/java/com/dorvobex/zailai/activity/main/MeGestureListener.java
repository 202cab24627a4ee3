/*
 * Detects a mainly horizontal left-to-right fling on Me_Activity, calls its exit() and consumes
 * the gesture.
 */
package com.dorvobex.zailai.activity.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * “我的”页面单指向右滑动关闭，与点击外部相同
 */
class MeGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final int MIN_DISTANCE = 100;

    final Me_Activity activity;

    MeGestureListener(Me_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // For example, a start at x=100 and an end at x=250 give 150 px, over the 100 threshold; a
        // null e1 is rejected.
        if (e1 != null && e2.getX() - e1.getX() > MIN_DISTANCE && Math.abs(velocityX) > Math.abs(velocityY)) {
            activity.exit();
            return true;
        }
        return false;
    }
}
