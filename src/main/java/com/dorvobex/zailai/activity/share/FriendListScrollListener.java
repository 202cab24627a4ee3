/*
 * Asks the Share_Activity for the next page once the friend list is scrolled to its end, while the
 * network is available and the shared load-more footer is idle and not on its last page.
 */
package com.dorvobex.zailai.activity.share;

import android.widget.AbsListView;

import com.dorvobex.zailai.util.AppUtils;

class FriendListScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final Share_Activity activity;

    FriendListScrollListener(Share_Activity share_activity) {
        activity = share_activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int i) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // The bottom row is visible when first + visible reaches total, for example 5 + 10 == 15
        // rows including footers; the isLoading check stops repeated scroll events from starting a
        // second request before the first one ends.
        if (first + visible == total && AppUtils.isNetworkAvailable(activity.activity) && !activity.loadMoreFooter.isLoading() && !activity.loadMoreFooter.isLastPage()) {
            activity.initData();
        }
    }
}
