package com.dorvobex.zailai.activity.wallet.fragment;

import android.widget.AbsListView;

import com.dorvobex.zailai.util.AppUtils;

class FriendWalletScrollListener implements AbsListView.OnScrollListener {
	final FriendWallet_Fragment fragment;

	FriendWalletScrollListener(FriendWallet_Fragment friendwallet_fragment) {
		fragment = friendwallet_fragment;
	}

	/**
	 * first + visible == total means the last row is visible (10 + 5 == 15). The guards stop
	 * repeat loads while one is pending.
	 */
	public void onScroll(AbsListView view, int first, int visible, int total) {
		if (first + visible == total && AppUtils.isNetworkAvailable(fragment.activity) && !fragment.footerView.isLoading() && !fragment.footerView.isLastPage())
			fragment.initViews();
	}

	public void onScrollStateChanged(AbsListView abslistview, int i) {
	}
}
