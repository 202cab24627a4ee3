/*
 * Forwards clicks on the close button to onCloseClick, which finishes the wallet with the zoom
 * exit animation.
 */
package com.dorvobex.zailai.activity.main;

import android.view.View;

class UseWalletCloseClickListener implements View.OnClickListener {

    final UseWallet_Activity_ activity;

    UseWalletCloseClickListener(UseWallet_Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCloseClick();
    }
}
