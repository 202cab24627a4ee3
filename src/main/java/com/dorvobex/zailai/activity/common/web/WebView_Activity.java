/*
 * Shows a title bar and a WebView for a URL passed in the launch Intent. luanch packs the title,
 * URL and apply URL into extras. onCreate sets the layout, then initUI reads the title, wires the
 * back button and installs AgainH5WebViewClient with the apply URL. initData then loads the page.
 * Request results from HttpManager are ignored.
 */
package com.dorvobex.zailai.activity.common.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.config.ApiUrls;

import org.json.JSONObject;

/**
 * 带标题栏的网页，页面中的申请链接打开 applyUrl
 */
public class WebView_Activity extends BaseActivity {
    static final String TITLE_KEY = "title";
    static final String URL_KEY = "url";
    static final String APPLY_URL_KEY = "applyUrl";

    WebView wv_public_web;

    public static void luanch(Activity activity, String title, String url) {
        // When no apply URL is given, the default ApiUrls.APPLY_HTML_URL is used.
        luanch(activity, title, url, ApiUrls.APPLY_HTML_URL);
    }

    public static void luanch(Activity activity, String title, String url, String applyUrl) {
        Intent intent = new Intent(activity, WebView_Activity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(APPLY_URL_KEY, applyUrl);
        ActivityNavigator.getInstance().startActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_web);
        // Must come after setContentView, because initUI looks up views in this layout.
        initUI();
    }

    @Override
    protected void initUI() {
        ((TextView) findViewById(R.id.tv_public_title)).setText(getIntent().getStringExtra(TITLE_KEY));
        findViewById(R.id.btn_public_back).setOnClickListener(this);
        wv_public_web = (WebView) findViewById(R.id.wv_public_web);
        wv_public_web.getSettings().setJavaScriptEnabled(true);
        // Installed before initData loads the page, so even the links on the first page go through
        // the custom client.
        wv_public_web.setWebViewClient(new AgainH5WebViewClient(this, getIntent().getStringExtra(APPLY_URL_KEY)));
        initData();
    }

    @Override
    protected void initData() {
        wv_public_web.loadUrl(getIntent().getStringExtra(URL_KEY));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_public_back) {
            finish();
        }
    }

    @Override
    public <T> void onHttpSuccess(long requestId, JSONObject result, T resultObject) {
    }

    @Override
    public void onHttpError(long requestId, VolleyError error) {
    }

    @Override
    public String setTag() {
        // The simple class name becomes the BaseActivity tag, so pending requests tagged with it
        // are cancelled when this screen is destroyed.
        return getClass().getSimpleName();
    }
}
