package com.dorvobex.zailai.activity.coupon.fragment;

import android.view.View;

/**
 * Hands the clicked view to the fragment's onClick without any change.
 */
class IntegrationClickListener3 implements android.view.View.OnClickListener {
    final IntegrationFragment_ fragment;

    IntegrationClickListener3(IntegrationFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(v);
    }
}
