package com.dorvobex.zailai.activity.wallet.fragment;

import android.widget.AbsListView;

import com.dorvobex.zailai.util.AppUtils;

class MyWalletScrollListener implements AbsListView.OnScrollListener {
	final MyWallet_Fragment fragment;

	MyWalletScrollListener(MyWallet_Fragment mywallet_fragment) {
		fragment = mywallet_fragment;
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
