/*
 * Opens the wallet card dialog on the adapter's activity when a card is tapped, passing a new
 * callback that keeps this listener.
 */
package com.dorvobex.zailai.activity.wallet.fragment;

import android.view.View;

import com.dorvobex.zailai.view.dialog.DialogUtils;

class CardClickListener implements View.OnClickListener{
	
	CardClickListener(FriendWalletAdapter adapter) {
		this.adapter = adapter;
	}
	
	final FriendWalletAdapter adapter;

	@Override
	public void onClick(View v) {
		DialogUtils.showWalletCardDialog(adapter.activity, new CardDialogCallback(this));
	}
}
