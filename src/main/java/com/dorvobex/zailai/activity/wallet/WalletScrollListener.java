/*
 * Watches the wallet list and calls the activity's initData when the last row shows, the network
 * is up, and footer reports neither loading nor last page.
 */
package com.dorvobex.zailai.activity.wallet;

import android.widget.AbsListView;

import com.dorvobex.zailai.util.AppUtils;

/**
 * 滚动到列表底部时加载下一页
 */
class WalletScrollListener implements AbsListView.OnScrollListener {

    final Wallet_Activity activity;

    WalletScrollListener(Wallet_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // With first=0, visible=8 and total=8, the whole list fits on screen and already counts as
        // the end. onScroll can fire repeatedly while this holds, and only the footer flags limit
        // further initData calls.
        if (first + visible == total && AppUtils.isNetworkAvailable(activity.activity) && !activity.footer.isLoading() && !activity.footer.isLastPage()) {
            activity.initData();
        }
    }
}
