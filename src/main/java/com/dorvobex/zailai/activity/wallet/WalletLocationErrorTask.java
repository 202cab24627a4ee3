/*
 * Fills the wallet status line with the location-failure message and styles it. The whole text
 * gets a white colour span over its first six characters. The part from the last full-width comma
 * to the end is set in red italic. Once the text is in place, the network state picks the banner
 * that stays visible: the status line when the network is available, the network prompt otherwise.
 */
package com.dorvobex.zailai.activity.wallet;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.util.AppUtils;

class WalletLocationErrorTask implements Runnable {
    final Wallet_Activity activity;

    WalletLocationErrorTask(Wallet_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String infoMsg = "获取位置失败，请检查网络！";
        Spannable span = new SpannableString(infoMsg);
        span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        int start = 0;
        // Without a comma, start stays 0 and the red italic styling covers the whole message.
        if (infoMsg.lastIndexOf("，") > -1) {
            start = infoMsg.lastIndexOf("，");
        }
        span.setSpan(new StyleSpan(Typeface.ITALIC), start, infoMsg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.public_red_color)), start, infoMsg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        activity.statusView.setText(span);
        // showNetPrompt posts its change to run later, so these visibility calls take effect
        // first.
        if (AppUtils.isNetworkAvailable(activity.activity)) {
            activity.showNetPrompt(false);
            activity.statusView.setVisibility(View.VISIBLE);
        } else {
            activity.showNetPrompt(true);
            activity.statusView.setVisibility(View.GONE);
        }
    }

}
