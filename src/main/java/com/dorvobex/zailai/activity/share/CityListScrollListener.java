package com.dorvobex.zailai.activity.share;

import android.widget.AbsListView;

import com.dorvobex.zailai.util.AppUtils;

class CityListScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final Share_Activity activity;

    CityListScrollListener(Share_Activity share_activity) {
        activity = share_activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int i) {
    }

    /**
     * total counts the header and footer too. Because the footer state is shared with the friend
     * list, a load started from either list blocks the other.
     */
    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (first + visible == total && AppUtils.isNetworkAvailable(activity.activity) && !activity.loadMoreFooter.isLoading() && !activity.loadMoreFooter.isLastPage()) {
            activity.initData();
        }
    }
}
