/*
 * Handles a click on a friend row's share button in FriendListAdapter and picks the action from
 * that friend's stored share status. Status 1 shows the button as pending and requests status 7,
 * status 4 opens a confirm dialog that later requests status 1, and status 5 only shows a toast.
 */
package com.dorvobex.zailai.activity.share.friendwallet;

import android.view.View;
import android.widget.Button;

import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.view.dialog.DialogUtils;

class FriendListClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	final int position;

	/**
	 * The position is captured when getView binds the row, and the status is read from
	 * adapter.friends at click time.
	 */
	FriendListClickListener(FriendListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Button curr_shareBtn = (Button) v;
		// 获取当前分享状态

		final int current_status = adapter.friends.get(position).getShareStatus();
		Logger.info("Again", "FriendListAdapter-->position=" + position + "shareStatus=" + current_status);
		switch (current_status) {
		case 1:
			adapter.updateButtonState(curr_shareBtn, 5);// 更新为“请求中”
			adapter.requestShare(curr_shareBtn, "7", current_status, position);// 请求共享操作
			break;
		case 4:
			DialogUtils.showAmountInputDialog(adapter.activity, new ShareCancelDialogCallback(this, curr_shareBtn, current_status));
			break;
		case 5:
			// 此种状态下用户无法操作共享状态
			AppUtils.showToast(adapter.activity, "请求中,需等待对方确认");
			break;
		default:
			break;
		}
	}
}
