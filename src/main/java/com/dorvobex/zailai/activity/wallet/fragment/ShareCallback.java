/*
 * Handles the server's answer to a share request sent by ShareClickListener and settles the row's
 * button. Success keeps it pending and shows the share-requested dialog; a failed result or a
 * network error puts it back to clickable, and a failed result also shows the server's message as
 * a toast. The row is found by the position stored in the click listener.
 */
package com.dorvobex.zailai.activity.wallet.fragment;

import android.view.View;

import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.base.HttpResultCallback;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.view.dialog.DialogUtils;
import com.android.volley.VolleyError;

import org.json.JSONObject;

class ShareCallback implements HttpResultCallback{
	
	ShareCallback(ShareClickListener clickListener,View view) {
		this.clickListener = clickListener;
		this.view = view;
	}
	
	final View view;
	final ShareClickListener clickListener;
	
	@Override
	public <T> void onHttpSuccess(long requestId, JSONObject response,
			T baseResponse) {
		
		BaseResponse result = (BaseResponse) baseResponse;
		if (result.isSuccess()) {
			clickListener.adapter.updateShareButton(view, clickListener.position, 1);
			DialogUtils.showShareRequestedDialog(clickListener.adapter.activity,new ShareDialogCallback(this));
		} else {
			clickListener.adapter.updateShareButton(view, clickListener.position, 0);
			AppUtils.showToast(clickListener.adapter.activity, result.getDesc());
		}
	}

	@Override
	public void onHttpError(long requestId, VolleyError error) {
		clickListener.adapter.updateShareButton(view, clickListener.position, 0);
	}

}
