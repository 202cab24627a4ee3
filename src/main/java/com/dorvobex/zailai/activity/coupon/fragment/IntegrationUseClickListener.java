/*
 * Hands each click to the fragment's onClick with the same view, leaving all handling to the
 * fragment.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.view.View;

class IntegrationUseClickListener implements android.view.View.OnClickListener {
    final IntegrationFragment_ fragment;

    IntegrationUseClickListener(IntegrationFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(v);
    }
}
