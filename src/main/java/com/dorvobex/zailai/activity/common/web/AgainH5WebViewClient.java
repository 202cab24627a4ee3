/*
 * Intercepts every navigation in a WebView. shouldOverrideUrlLoading always returns true, so the
 * WebView never follows a link on its own: each URL is either mapped to an action or loaded
 * explicitly.
 */
package com.dorvobex.zailai.activity.common.web;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvobex.zailai.config.ApiUrls;
import com.dorvobex.zailai.util.ShareHelper;

/**
 * 处理页面中的 againh5:// 链接：申请打开申请页，返回关闭页面，分享把当前页分享给微信好友；其他链接在本页打开
 */
class AgainH5WebViewClient extends WebViewClient {
    final Activity activity;
    final String applyUrl;

    AgainH5WebViewClient(Activity activity, String applyUrl) {
        this.activity = activity;
        this.applyUrl = applyUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Prefixes are tested in this order, and the first one that matches wins.
        if (url.startsWith(ApiUrls.APPLY_URL)) {
            view.loadUrl(applyUrl);
        } else if (url.startsWith(ApiUrls.BACK_URL)) {
            activity.finish();
        } else if (url.startsWith(ApiUrls.SHARE_URL)) {
            // Shares the page currently shown, not the link that was clicked.
            ShareHelper.shareToWechat(activity, view.getUrl(), ShareHelper.slogan, ShareHelper.descriptionText);
        } else {
            view.loadUrl(url);
        }
        return true;
    }
}
