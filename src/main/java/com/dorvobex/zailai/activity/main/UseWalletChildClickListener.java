package com.dorvobex.zailai.activity.main;

import android.view.View;
import android.widget.ExpandableListView;

class UseWalletChildClickListener implements ExpandableListView.OnChildClickListener {
    final UseWallet_Activity activity;

    UseWalletChildClickListener(final UseWallet_Activity useWallet_Activity) {
        activity = useWallet_Activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Both positions index into merchants and their ticket lists, so they must be in range.
        // The ticket is stored before useCoupon runs, unless a use request is pending: that one
        // keeps its ticket and this pick is dropped.
        if (activity.couponHelper.confirmed) {
            return false;
        }
        activity.couponHelper.ticket = activity.couponHelper.merchants.get(groupPosition).getTickets().get(childPosition);
        activity.couponHelper.useCoupon(groupPosition, childPosition, activity.couponHelper.ticket.getType());
        // Returning false leaves the click unconsumed, so default child-click handling still runs.
        return false;
    }
}
