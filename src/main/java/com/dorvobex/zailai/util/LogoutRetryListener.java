/*
 * Retry action after a rejected logout reply; confirming calls AppUtils.logout again with the same
 * context and tag.
 */
package com.dorvobex.zailai.util;

import com.dorvobex.zailai.view.dialog.ActionCallback;

class LogoutRetryListener implements ActionCallback {
	final LogoutCallback callback;

	LogoutRetryListener(LogoutCallback listener) {
		this.callback = listener;
	}

	@Override
	public void onConfirm() {
		AppUtils.logout(callback.context, callback.tag);
	}
}
