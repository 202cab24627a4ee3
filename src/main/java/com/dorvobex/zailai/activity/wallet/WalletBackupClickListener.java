/*
 * Runs when the wallet's backup prompt in the status line is tapped, and opens
 * UserRegisterActivity from the wallet screen, passing it a fixed string.
 */
package com.dorvobex.zailai.activity.wallet;

import android.view.View;

import com.dorvobex.zailai.activity.user.UserRegisterActivity;

class WalletBackupClickListener implements View.OnClickListener {

    final Wallet_Activity activity;

    WalletBackupClickListener(Wallet_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserRegisterActivity.start(activity.activity, "备份账号");
    }
}
