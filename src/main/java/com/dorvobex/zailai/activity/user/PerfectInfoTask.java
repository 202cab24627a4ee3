/*
 * A Runnable that just calls createCaptureUri on the held UserPerfectInfoActivity each time it
 * runs.
 */
package com.dorvobex.zailai.activity.user;

class PerfectInfoTask implements Runnable {
    final UserPerfectInfoActivity activity;

    PerfectInfoTask(UserPerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.createCaptureUri();
    }
}
