/*
 * Sends a share request for one friend row. The button is first put in its pending, unclickable
 * state, so a second tap cannot send again before ShareCallback receives the response.
 */
package com.dorvobex.zailai.activity.wallet.fragment;

import android.view.View;

import com.dorvobex.zailai.http.base.ServerApi;

class ShareClickListener implements View.OnClickListener{
	
	ShareClickListener(FriendWalletAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	final FriendWalletAdapter adapter;
	final int position;
	
	@Override
	public void onClick(View v) {
		adapter.updateShareButton(v, position, 1);
		ServerApi.updateFriendType(adapter.activity, FriendWalletAdapter.class.getSimpleName(), "6", adapter.groups.get(position).getUid(), new ShareCallback(this, v));
	}

}
