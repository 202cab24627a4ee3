/*
 * Forwards share-button clicks to StoreFragment_.onClick, which builds the share link and opens
 * the dialog.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.view.View;

class StoreShareClickListener implements View.OnClickListener {
    final StoreFragment_ fragment;

    StoreShareClickListener(StoreFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(v);
    }
}
