/*
 * Sends each click, with its view, on to the fragment's onClick handler.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.view.View;

class PrintingUseClickListener implements android.view.View.OnClickListener {
    final PrintingFragment_ fragment;

    PrintingUseClickListener(PrintingFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onClick(view);
    }
}
