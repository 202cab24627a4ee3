/*
 * Starts a share request for a friend group in FriendWalletAdapter: it shows the button as
 * pending, then asks the server for status "6". ShareRequestCallback keeps or reverts that pending
 * state.
 */
package com.dorvobex.zailai.activity.share.friendwallet;

import android.view.View;

import com.dorvobex.zailai.http.base.ServerApi;

class ShareClickListener implements View.OnClickListener {
	final FriendWalletAdapter adapter;
	final int position;

	ShareClickListener(FriendWalletAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.updateShareButton(v, position, 1);
		ServerApi.updateFriendType(adapter.activity, FriendWalletAdapter.class.getSimpleName(), "6", adapter.friends.get(position).getUid(),
				new ShareRequestCallback(this, v));

	}
}
