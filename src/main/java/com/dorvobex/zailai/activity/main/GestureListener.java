/*
 * Detects a mainly horizontal right-to-left fling on the home screen, opens Me_Activity and
 * consumes the gesture.
 */
package com.dorvobex.zailai.activity.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 首页单指向左滑动打开“我的”，与点击顶栏相同
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final int MIN_DISTANCE = 100;

    final Main_Activity activity;

    GestureListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A null e1 is rejected. For example, a fling from x=400 to x=250 moves 150 px left, which
        // passes the 100 threshold, and it qualifies if the horizontal speed exceeds the vertical
        // speed.
        if (e1 != null && e1.getX() - e2.getX() > MIN_DISTANCE && Math.abs(velocityX) > Math.abs(velocityY)) {
            Me_Activity.launch(activity.activity);
            return true;
        }
        return false;
    }
}
