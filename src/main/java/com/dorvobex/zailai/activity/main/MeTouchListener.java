/*
 * Feeds each touch on the view to the activity's gestureDetector, then returns false so the event
 * stays unconsumed and the view's own touch handling still runs.
 */
package com.dorvobex.zailai.activity.main;

import android.view.MotionEvent;
import android.view.View;

class MeTouchListener implements View.OnTouchListener {

    final Me_Activity activity;

    MeTouchListener(Me_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        return false;
    }
}
