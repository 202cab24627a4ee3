/*
 * Retry action after a failed logout request: confirming repeats AppUtils.logout with the
 * callback's context and tag.
 */
package com.dorvobex.zailai.util;

import com.dorvobex.zailai.view.dialog.ActionCallback;

class LogoutNetworkRetryListener implements ActionCallback {
	final LogoutCallback callback;

	LogoutNetworkRetryListener(LogoutCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onConfirm() {
		AppUtils.logout(callback.context, callback.tag);
	}
}
