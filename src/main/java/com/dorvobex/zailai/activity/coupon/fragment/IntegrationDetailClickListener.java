/*
 * Forwards clicks to the fragment's own onClick, which decides the action from the clicked view.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.view.View;

class IntegrationDetailClickListener implements android.view.View.OnClickListener {
    final IntegrationFragment_ fragment;

    IntegrationDetailClickListener(IntegrationFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(v);
    }
}
