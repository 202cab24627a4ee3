/*
 * Runs on the thread that onComplete starts and checks the user info again. If it is incomplete,
 * it posts a location error. Otherwise it posts WalletInitTask so that initUI reruns on the main
 * looper.
 */
package com.dorvobex.zailai.activity.wallet;

import android.os.Handler;

import com.dorvobex.zailai.util.AppUtils;

class WalletLoadTask implements Runnable {

    final Wallet_Activity activity;

    WalletLoadTask(Wallet_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!AppUtils.isUserInfoComplete()) {
            activity.showLocationError();
        } else {
            new Handler(activity.getMainLooper()).post(new WalletInitTask(this));
        }
    }

}
