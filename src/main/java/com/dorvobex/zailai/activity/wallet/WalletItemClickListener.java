/*
 * Turns a tap on any wallet list item into one analytics event. The item, its position and its id
 * are ignored, and nothing else happens.
 */
package com.dorvobex.zailai.activity.wallet;

import android.view.View;
import android.widget.AdapterView;

import com.dorvobex.zailai.util.EventTracker;

class WalletItemClickListener implements AdapterView.OnItemClickListener {
    final Wallet_Activity activity;

    WalletItemClickListener(Wallet_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        EventTracker.onEvent(activity.activity, "wallet_business");
    }
}
