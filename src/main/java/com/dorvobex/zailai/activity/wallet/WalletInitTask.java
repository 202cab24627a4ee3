/*
 * Reruns the wallet screen's initUI on the main thread once WalletLoadTask finds the user info
 * complete.
 */
package com.dorvobex.zailai.activity.wallet;

class WalletInitTask implements Runnable {
    final WalletLoadTask loadTask;

    WalletInitTask(WalletLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.activity.initUI();
    }
}
