/*
 * Callback handed to the wallet card dialog; it keeps the card listener that opened it.
 */
package com.dorvobex.zailai.activity.wallet.fragment;

import com.dorvobex.zailai.view.dialog.ActionCallback;

class CardDialogCallback implements ActionCallback {

	CardDialogCallback(CardClickListener parent) {
		this.parent = parent;
	}

	final CardClickListener parent;

	@Override
	public void onConfirm() {
	}

}
