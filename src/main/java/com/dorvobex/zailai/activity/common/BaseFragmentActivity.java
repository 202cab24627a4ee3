/*
 * FragmentActivity counterpart of BaseActivity, with the same registration in ActivityNavigator
 * and HttpManager. It keeps no Tag field: onDestroy calls setTag() again to find the requests to
 * cancel. It also adds a status-bar colour helper for API 21 and later. As in BaseActivity, every
 * HttpManager result reaches each registered screen, so handlers must filter by requestId.
 */
package com.dorvobex.zailai.activity.common;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dorvobex.zailai.http.base.HttpCallback;
import com.dorvobex.zailai.http.base.HttpManager;
import com.dorvobex.zailai.http.base.RequestQueueManager;
import com.dorvobex.zailai.util.AppUtils;

/**
 * 带 Fragment 的 Activity 基类，与 BaseActivity 相同地接收请求结果
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener, HttpCallback {

    public BaseFragmentActivity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNavigator.getInstance().addActivity(this);
        HttpManager.getInstance(this).addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityNavigator.getInstance().removeActivity(this);
        HttpManager.getInstance(this).removeListener(this);
        // setTag() is called twice here, so it should return the same value both times; a null
        // result skips cancelling.
        if (setTag() != null) {
            RequestQueueManager.getInstance(this).getRequestQueue().cancelAll(setTag());
        }
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    protected abstract void initUI();

    protected abstract void initData();

    public abstract String setTag();

    public void showToast(String text) {
        AppUtils.showToast(this, text);
    }

    /**
     * 状态栏颜色，Android 5.0 起生效
     */
    public void setStatusBarColor(int colorRes) {
        // Window.setStatusBarColor exists only from API 21; on older devices the call is skipped
        // and the colour stays as it was.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(colorRes));
        }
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
