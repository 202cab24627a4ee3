package com.dorvobex.zailai.activity.user;

import android.content.Intent;

import java.io.IOException;

/**
 * Calls handleImageResult with the intent it was given; an IOException is only printed and never
 * reaches the user.
 */
class PerfectInfoIntentTask implements Runnable {
    final UserPerfectInfoActivity activity;
    final Intent intent;

    PerfectInfoIntentTask(UserPerfectInfoActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            activity.handleImageResult(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
