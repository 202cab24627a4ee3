/*
 * Callback for the invalid-coupon dialog: confirming it finishes the wallet activity, with no
 * result set.
 */
package com.dorvobex.zailai.activity.main;

import com.dorvobex.zailai.view.dialog.ActionCallback;

class UseWalletFinishListener implements ActionCallback {

    final UseWallet_Activity activity;

    UseWalletFinishListener(UseWallet_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
