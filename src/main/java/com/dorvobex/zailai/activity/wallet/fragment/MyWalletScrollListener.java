package com.dorvobex.zailai.activity.wallet.fragment;

import android.widget.AbsListView;

import com.dorvobex.zailai.util.AppUtils;

class MyWalletScrollListener implements AbsListView.OnScrollListener {
	final MyWallet_Fragment fragment;

	MyWalletScrollListener(MyWallet_Fragment mywallet_fragment) {
		fragment = mywallet_fragment;
	}

	/**
	 * i + j == k means the last row is visible (10 + 5 == 15). The guards stop repeat loads while
	 * one is pending.
	 */
	public void onScroll(AbsListView abslistview, int i, int j, int k) {
		if (i + j == k && AppUtils.isNetworkAvailable(fragment.activity) && !fragment.footerView.isLoading() && !fragment.footerView.isLastPage())
			fragment.initViews();
	}

	public void onScrollStateChanged(AbsListView abslistview, int i) {
	}
}
