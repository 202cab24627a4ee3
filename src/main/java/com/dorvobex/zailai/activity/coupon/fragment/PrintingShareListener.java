/*
 * Logs a share dialog choice as a tracking event with the fragment's activity. Confirm records the
 * fixed name "share_first_friend" and cancel records "share_first_circle".
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.view.dialog.DialogListener;

class PrintingShareListener implements DialogListener {
    final PrintingFragment fragment;

    PrintingShareListener(PrintingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        EventTracker.onEvent(fragment.activity, "share_first_friend");
    }

    @Override
    public void onCancel() {
        EventTracker.onEvent(fragment.activity, "share_first_circle");
    }
}
