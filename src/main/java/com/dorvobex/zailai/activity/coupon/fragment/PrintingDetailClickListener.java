/*
 * Delegates each click to the fragment's onClick, passing the clicked view through unchanged.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.view.View;

class PrintingDetailClickListener implements android.view.View.OnClickListener {
    final PrintingFragment_ fragment;

    PrintingDetailClickListener(PrintingFragment_ fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view) {
        fragment.onClick(view);
    }
}
