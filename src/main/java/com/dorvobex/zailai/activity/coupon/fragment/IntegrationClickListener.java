package com.dorvobex.zailai.activity.coupon.fragment;

import android.view.View;

/**
 * Forwards every click unchanged to the fragment's own onClick handler.
 */
class IntegrationClickListener implements android.view.View.OnClickListener {
    final IntegrationFragment_ fragment;

    IntegrationClickListener(IntegrationFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(v);
    }
}
