/*
 * Callback handed to the share-requested dialog; it keeps the share response handler that opened
 * it.
 */
package com.dorvobex.zailai.activity.wallet.fragment;

import com.dorvobex.zailai.view.dialog.ActionCallback;

class ShareDialogCallback implements ActionCallback{

	ShareDialogCallback(ShareCallback parent) {
		this.parent = parent;
	}

	final ShareCallback parent;

	@Override
	public void onConfirm() {

	}
}
