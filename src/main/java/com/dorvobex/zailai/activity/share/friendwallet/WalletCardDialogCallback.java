/*
 * Confirm callback for the wallet card dialog. It does nothing and only keeps a reference to the
 * listener that opened it.
 */
package com.dorvobex.zailai.activity.share.friendwallet;

import com.dorvobex.zailai.view.dialog.ActionCallback;

class WalletCardDialogCallback implements ActionCallback {
	final WalletCardClickListener parent;

	WalletCardDialogCallback(WalletCardClickListener Parent) {
		this.parent = Parent;
	}

	@Override
	public void onConfirm() {
	}

}
