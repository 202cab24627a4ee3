/*
 * Asks MessageList_Activity for its next page through initData when the list is scrolled to its
 * end.
 */
package com.dorvobex.zailai.activity.message;

import android.widget.AbsListView;

import com.dorvobex.zailai.util.AppUtils;

/**
 * 滚动到列表底部时加载下一页
 */
class ScrollListener implements AbsListView.OnScrollListener {

    final MessageList_Activity activity;

    ScrollListener(MessageList_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // The last row is visible when first + visible == total, e.g. 12 + 8 == 20, and an empty
        // list matches as 0 + 0 == 0. The loadMoreFooter flags stop a second request while one is
        // pending or after the final page.
        if (first + visible == total && AppUtils.isNetworkAvailable(activity.activity) && !activity.loadMoreFooter.isLoading() && !activity.loadMoreFooter.isLastPage()) {
            activity.initData();
        }
    }
}
