/*
 * A Runnable that only calls prepareCameraUri on the held UserUpdateInfoActivity whenever it is
 * run.
 */
package com.dorvobex.zailai.activity.user;

class UpdateInfoTask implements Runnable {
    final UserUpdateInfoActivity activity;

    UpdateInfoTask(UserUpdateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.prepareCameraUri();
    }
}
