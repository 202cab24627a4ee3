/*
 * Forwards clicks on the detail text to StoreFragment_.onClick, which routes on the clicked view's
 * id.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.view.View;

class StoreDetailClickListener implements View.OnClickListener {
    final StoreFragment_ fragment;

    StoreDetailClickListener(StoreFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(v);
    }
}
