/*
 * Base class for the app's fragments that ties each one into the shared HttpManager. onCreate
 * caches the host activity, the application and the manager. onResume registers the fragment as a
 * listener, so request results the manager dispatches reach onHttpSuccess and onHttpError, and
 * onStop unregisters it and cancels queued requests carrying requestTag. The HTTP callbacks do
 * nothing here, so a subclass overrides only those it needs, and it must supply initViews,
 * initListeners and getPageName.
 */
package com.dorvobex.zailai.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorvobex.zailai.activity.common.BaseFragmentActivity;
import com.dorvobex.zailai.application.ZaiLaiApplication;
import com.dorvobex.zailai.http.base.HttpCallback;
import com.dorvobex.zailai.http.base.HttpManager;
import com.dorvobex.zailai.http.base.RequestQueueManager;
import com.dorvobex.zailai.util.AppUtils;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements HttpCallback {

    /**
     * Set in onCreate, so it is null before that callback runs.
     */
    public ZaiLaiApplication app;
    public BaseFragmentActivity activity;
    protected HttpManager httpManager;
    /**
     * Starts empty, so the cancel in onStop matches only requests whose tag equals the empty
     * string until a subclass assigns a tag.
     */
    protected String requestTag = "";
    /**
     * Paging state for subclasses: pages count from 1, 10 items per page.
     */
    public int page = 1;
    public int pageSize = 10;
    public boolean firstCreate = true;
    public String friendId = "";
    private String targetTicketId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseFragmentActivity and its application a
        // ZaiLaiApplication, or these casts throw ClassCastException.
        activity = (BaseFragmentActivity) getActivity();
        app = (ZaiLaiApplication) getActivity().getApplication();
        httpManager = HttpManager.getInstance(activity);
        getPageName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // firstCreate starts true and is only ever set to false here, so it stays true only until
        // onActivityCreated first runs.
        firstCreate = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering again on each resume adds no duplicate, because addListener skips a listener
        // already in the list.
        httpManager.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered in onStop, so results of requests that finish while the fragment is stopped
        // are not delivered to it.
        httpManager.removeListener(this);
        // 取消该Fragment发起的请求
        RequestQueueManager.getInstance(activity).getRequestQueue().cancelAll(requestTag);
    }

    /**
     * toast提示
     */
    protected void showMessage(String text, int durationInMS) {
        AppUtils.showToast(activity, text);
    }

    /**
     * toast提示
     */
    public void showToast(String text) {
        AppUtils.showToast(activity, text);
    }

    /**
     * 界面初始
     */
    public abstract void initViews();

    /**
     * 控件事件监听
     */
    public abstract void initListeners();

    /**
     * Http请求成功，所有fragment共有的
     */
    @Override
    public <T> void onHttpSuccess(long requestId, JSONObject result, T resultObject) {

    }

    /**
     * Http请求错误，所有fragment共有的
     */
    @Override
    public void onHttpError(long requestId, VolleyError error) {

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

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getTargetTicketId() {
        return targetTicketId;
    }

    public void setTargetTicketId(String targetTicketId) {
        this.targetTicketId = targetTicketId;
    }

    /**
     * 获取页面名称
     */
    public abstract String getPageName();
}
