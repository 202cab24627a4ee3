/*
 * Full-screen WebView without a title bar. luanch passes only the URL, and the apply link always
 * opens ApiUrls.APPLY_HTML_URL. The Intent targets WebView_NotBar_Activity_, and this class has no
 * onCreate of its own, so initUI must be invoked only after wv_public_web is assigned.
 */
package com.dorvobex.zailai.activity.common.web;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.android.volley.VolleyError;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.config.ApiUrls;

import org.json.JSONObject;

/**
 * 无标题栏的网页，页面自带返回与申请链接
 */
public class WebView_NotBar_Activity extends BaseActivity {
    static final String URL_KEY = "url";

    WebView wv_public_web;

    public static void luanch(Activity activity, String url) {
        Intent intent = new Intent(activity, WebView_NotBar_Activity_.class);
        intent.putExtra(URL_KEY, url);
        ActivityNavigator.getInstance().startActivity(activity, intent);
    }

    @Override
    protected void initUI() {
        wv_public_web.getSettings().setJavaScriptEnabled(true);
        // Set before initData so that links on the first page already pass through the client.
        wv_public_web.setWebViewClient(new AgainH5WebViewClient(this, ApiUrls.APPLY_HTML_URL));
        initData();
    }

    @Override
    protected void initData() {
        wv_public_web.loadUrl(getIntent().getStringExtra(URL_KEY));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public <T> void onHttpSuccess(long requestId, JSONObject result, T resultObject) {
    }

    @Override
    public void onHttpError(long requestId, VolleyError error) {
    }

    @Override
    public String setTag() {
        return getClass().getSimpleName();
    }
}
