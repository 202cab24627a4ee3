/*
 * Receives the result of the cancel-sharing dialog opened from FriendListClickListener. Confirming
 * requests status "1" and passes the pre-click status so the button can be restored on failure.
 * The entered amount is not used.
 */
package com.dorvobex.zailai.activity.share.friendwallet;

import android.widget.Button;

import com.dorvobex.zailai.view.dialog.AmountInputListener;

class ShareCancelDialogCallback implements AmountInputListener {
	final FriendListClickListener outer;
	final Button button;
	final int shareStatus;

	ShareCancelDialogCallback(FriendListClickListener parent, Button button, int shareStatus) {
		this.button = button;
		this.shareStatus = shareStatus;
		this.outer = parent;
	}

	@Override
	public void onConfirm(double amount) {
		outer.adapter.requestShare(button, "1", shareStatus, outer.position);
	}

	@Override
	public void onCancel() {

	}
}
