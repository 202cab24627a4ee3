/*
 * Calls ShareRequest_Activity.initData to fetch more friends when the friend list is scrolled to
 * its bottom.
 */
package com.dorvobex.zailai.activity.share;

import android.widget.AbsListView;

import com.dorvobex.zailai.util.AppUtils;

/**
 * 滚动到列表底部时加载下一页
 */
class FriendScrollListener implements AbsListView.OnScrollListener {

    final ShareRequest_Activity activity;

    FriendScrollListener(ShareRequest_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // This matches when the last row shows, e.g. first 12 + visible 8 == total 20, and also
        // for an empty list, where 0 + 0 == 0. friendFooter's loading and last-page checks keep
        // repeated scroll events from requesting twice.
        if (first + visible == total && AppUtils.isNetworkAvailable(activity.activity) && !activity.friendFooter.isLoading() && !activity.friendFooter.isLastPage()) {
            activity.initData();
        }
    }
}
