/*
 * Handles the server reply to ShareClickListener's share request. On success the friend stays
 * pending (status 1) and a confirmation dialog opens. On a failure reply the button and model
 * reset to 0 and the server's description is shown. On a network error they reset to 0 with no
 * message. The result object must be a BaseResponse.
 */
package com.dorvobex.zailai.activity.share.friendwallet;

import android.view.View;

import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.base.HttpResultCallback;
import com.dorvobex.zailai.view.dialog.DialogUtils;
import com.android.volley.VolleyError;

import org.json.JSONObject;

class ShareRequestCallback implements HttpResultCallback {
	final ShareClickListener parent;
	final View shareView;

	ShareRequestCallback(ShareClickListener parent, View shareView) {
		this.parent = parent;
		this.shareView = shareView;
	}

	@Override
	public <T> void onHttpSuccess(long id, JSONObject response, T t) {
		BaseResponse result = (BaseResponse) t;
		if (result.isSuccess()) {
			parent.adapter.updateShareButton(shareView, parent.position, 1);
			DialogUtils.showShareRequestedDialog(parent.adapter.activity, new ShareSuccessDialogCallback(this));
		} else {
			parent.adapter.updateShareButton(shareView, parent.position, 0);
			AppUtils.showToast(parent.adapter.activity, result.getDesc());
		}

	}

	@Override
	public void onHttpError(long id, VolleyError error) {
		parent.adapter.updateShareButton(shareView, parent.position, 0);
	}
}
