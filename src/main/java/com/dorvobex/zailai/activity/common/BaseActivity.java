/*
 * Base for screens that share one request lifecycle. onCreate records the tag from setTag(),
 * registers the screen with ActivityNavigator and adds it as a listener of HttpManager; onDestroy
 * undoes both and cancels queued requests that carry that tag. Every registered screen hears every
 * HttpManager result, so subclasses must compare requestId before acting. The upload callbacks are
 * empty so that subclasses override only the ones they need.
 */
package com.dorvobex.zailai.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dorvobex.zailai.http.base.HttpCallback;
import com.dorvobex.zailai.http.base.HttpManager;
import com.dorvobex.zailai.http.base.RequestQueueManager;
import com.dorvobex.zailai.util.AppUtils;

/**
 * Activity 基类：创建时接收 HttpManager 的全部结果，销毁时取消本界面以 Tag 发出的请求
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, HttpCallback {

    public BaseActivity activity = this;
    /**
     * 请求标签，即 setTag() 的值
     */
    public String Tag = "";
    public int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTag() runs here, before subclasses set their layout, so it should not rely on views.
        Tag = setTag();
        ActivityNavigator.getInstance().addActivity(this);
        HttpManager.getInstance(this).addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityNavigator.getInstance().removeActivity(this);
        HttpManager.getInstance(this).removeListener(this);
        // When setTag() returned null, cancelling is skipped; only a non-null tag is passed to
        // cancelAll.
        if (Tag != null) {
            RequestQueueManager.getInstance(this).getRequestQueue().cancelAll(Tag);
        }
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * 界面初始化
     */
    protected abstract void initUI();

    /**
     * 数据初始化
     */
    protected abstract void initData();

    /**
     * 请求标签
     */
    public abstract String setTag();

    public void showToast(String text) {
        AppUtils.showToast(this, text);
    }

    public void showToastLong(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUploadFileProgress(long requestId, int progress) {
    }

    @Override
    public void onUploadFileFinish(long requestId, String result) {
    }

    @Override
    public void onUploadFileError(long requestId, String error) {
    }
}
