/*
 * Confirm callback for the dialog shown after a status 7 request succeeds. Confirming does nothing
 * more.
 */
package com.dorvobex.zailai.activity.share.friendwallet;

import com.dorvobex.zailai.view.dialog.ActionCallback;

class ShareResultDialogCallback implements ActionCallback {
	final ShareResultCallback parent;

	ShareResultDialogCallback(ShareResultCallback Parent) {
		this.parent = Parent;
	}

	@Override
	public void onConfirm() {

	}
}
