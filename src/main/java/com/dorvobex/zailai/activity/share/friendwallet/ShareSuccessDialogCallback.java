/*
 * Confirm callback for the dialog shown after a share request succeeds. Confirming does nothing
 * more.
 */
package com.dorvobex.zailai.activity.share.friendwallet;

import com.dorvobex.zailai.view.dialog.ActionCallback;

class ShareSuccessDialogCallback implements ActionCallback {
	final ShareRequestCallback parent;

	ShareSuccessDialogCallback(ShareRequestCallback Parent) {
		this.parent = Parent;
	}

	@Override
	public void onConfirm() {
	}
}
