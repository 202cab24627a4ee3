/*
 * Handles the server reply to FriendListAdapter.requestShare for a single friend row. On success
 * it applies the requested status to both the button and the friend entity. On failure or a
 * network error it redraws the button from the status the friend had before the click.
 */
package com.dorvobex.zailai.activity.share.friendwallet;

import android.widget.Button;

import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.base.HttpResultCallback;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.view.dialog.DialogUtils;
import com.android.volley.VolleyError;

import org.json.JSONObject;

class ShareResultCallback implements HttpResultCallback {
	final Button button;
	final String shareStatusText;
	final FriendListAdapter adapter;
	final int position;
	/**
	 * The status before the click, used to restore the button. The model was not changed before
	 * the request, so it still holds this value.
	 */
	final int previousStatus;

	ShareResultCallback(FriendListAdapter adapter, Button button, String shareStatusText, int position, int previousStatus) {
		this.adapter = adapter;
		this.button = button;
		this.shareStatusText = shareStatusText;
		this.position = position;
		this.previousStatus = previousStatus;
	}

	@Override
	public <T> void onHttpSuccess(long id, JSONObject response, T t) {
		BaseResponse result = (BaseResponse) t;
		if (result.isSuccess()) {

			// For "7" (sent from status 1), updateButtonState has no case for 7, so the button
			// keeps the "请求中" look set at click time, while the model becomes 7. For "1", the
			// button turns to gray "已取消".
			adapter.updateButtonState(button, Integer.valueOf(shareStatusText));
			adapter.friends.get(position).setShareStatus(Integer.valueOf(shareStatusText));
			Logger.info("Again", "FriendListAdapter-->position=" + position + "shareStatus=" + adapter.friends.get(position).getShareStatus());

			if (shareStatusText.equals("7")) {
				DialogUtils.showShareRequestedDialog(adapter.activity, new ShareResultDialogCallback(this));
			} else {
				AppUtils.showToast(adapter.activity, "操作成功！");

			}
		} else {
			// Only the button is restored; the friend entity still holds previousStatus.
			adapter.updateButtonState(button, previousStatus);
			AppUtils.showToast(adapter.activity, result.getDesc());

		}
	}

	@Override
	public void onHttpError(long id, VolleyError error) {
		adapter.updateButtonState(button, previousStatus);
	}
}
