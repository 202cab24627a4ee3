/*
 * Forwards the back button's click to Wallet_Activity_.onClick, whose back-button case leaves the
 * screen through exit.
 */
package com.dorvobex.zailai.activity.wallet;

import android.view.View;

class WalletBackClickProxy implements View.OnClickListener {

    final Wallet_Activity_ activity;

    WalletBackClickProxy(Wallet_Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }

}
