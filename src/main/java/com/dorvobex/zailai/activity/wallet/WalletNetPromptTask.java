/*
 * Toggles the wallet network prompt on the main thread. Showing the prompt also hides the status
 * line, so the two never appear together. Hiding it leaves the status line as it was.
 */
package com.dorvobex.zailai.activity.wallet;

import android.view.View;

class WalletNetPromptTask implements Runnable {
    final Wallet_Activity activity;
    final boolean show;

    WalletNetPromptTask(Wallet_Activity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void run() {
        if (show) {
            activity.netPromptLayout.setVisibility(View.VISIBLE);
            activity.statusView.setVisibility(View.GONE);
        } else {
            activity.netPromptLayout.setVisibility(View.GONE);
        }
    }

}
