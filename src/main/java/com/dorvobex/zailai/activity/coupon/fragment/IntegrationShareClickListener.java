/*
 * Passes each click on to the fragment's onClick, where the clicked view selects the action.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.view.View;

class IntegrationShareClickListener implements android.view.View.OnClickListener {
    final IntegrationFragment_ fragment;

    IntegrationShareClickListener(IntegrationFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(v);
    }
}
