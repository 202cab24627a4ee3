/*
 * Opens the wallet card dialog when a ticket card in FriendWalletAdapter is clicked. It passes a
 * callback whose confirm does nothing.
 */
package com.dorvobex.zailai.activity.share.friendwallet;

import android.view.View;

import com.dorvobex.zailai.view.dialog.DialogUtils;

class WalletCardClickListener implements View.OnClickListener {
	final FriendWalletAdapter adapter;

	WalletCardClickListener(FriendWalletAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.showWalletCardDialog(adapter.activity, new WalletCardDialogCallback(this));
	}
}
