/*
 * Forwards each click, with its view, to the fragment's onClick.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.view.View;

class PrintingShareClickListener implements android.view.View.OnClickListener {
    final PrintingFragment_ fragment;

    PrintingShareClickListener(PrintingFragment_ fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view) {
        fragment.onClick(view);
    }
}
