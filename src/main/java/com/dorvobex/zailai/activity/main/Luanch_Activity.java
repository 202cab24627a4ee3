/*
 * Splash flow. initUI stores a device code if none is saved, then initData waits 1.5 s and takes
 * one of three paths based on the token and login state. Replies are matched by id:
 * ZaiLaiApplication.startTime for the token request and userInfoRequestId for the user-info
 * request. A code of 0 saves the data and calls enter; any other code, or a network error,
 * dismisses loading and shows a retry dialog with a callback tied to that step. enter opens the
 * guide or the home screen and then finishes this one.
 */
package com.dorvobex.zailai.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.android.volley.VolleyError;
import com.dorvobex.zailai.R;
import com.dorvobex.zailai.application.ZaiLaiApplication;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.respose.GetUserInfo_Response;
import com.dorvobex.zailai.http.respose.IdAuth_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.StringUtils;
import com.dorvobex.zailai.view.dialog.DialogUtils;

import org.json.JSONObject;

import java.util.UUID;

/**
 * 启动页：取得设备的访问令牌，已登录时刷新用户信息，然后首次使用进入引导页，否则进入首页。
 * 请求失败时弹出重试对话框。
 */
public class Luanch_Activity extends BaseActivity {
    /**
     * Delay in milliseconds before any of the three paths in initData starts.
     */
    private static final long SPLASH_DELAY = 1500;

    /**
     * Package-visible id of the user-info request, assigned outside this class and used to tell
     * its reply apart from the token reply.
     */
    long userInfoRequestId;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luanch);
        initUI();
    }

    @Override
    protected void initUI() {
        // 认证接口以设备码区分设备，没有时先记下一个
        if (StringUtils.isEmpty(UserPreferences.getImei())) {
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // Falls back to a random UUID when ANDROID_ID is empty, so a device code is always
            // stored.
            UserPreferences.setImei(StringUtils.isEmpty(deviceId) ? UUID.randomUUID().toString() : deviceId);
        }
        initData();
    }

    @Override
    protected void initData() {
        // The path depends on saved state: no token, a token with a logged-in user, or a token
        // alone. All three run after the same delay.
        if (StringUtils.isEmpty(UserPreferences.getAccessToken())) {
            handler.postDelayed(new LaunchDelayRunnable(this), SPLASH_DELAY);
        } else if (AppUtils.isLoggedIn()) {
            handler.postDelayed(new LaunchConfigRunnable(this), SPLASH_DELAY);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enter();
                }
            }, SPLASH_DELAY);
        }
    }

    /**
     * 首次使用进入引导页，否则进入首页
     */
    private void enter() {
        AppUtils.dismissLoading();
        if (UserPreferences.isFirstUser()) {
            Guide_Activity.start(activity);
        } else {
            Main_Activity.launch(activity);
        }
        // Finishing removes the splash screen from the back stack, so Back does not return to it.
        finish();
    }

    @Override
    public <T> void onHttpSuccess(long requestId, JSONObject result, T resultObject) {
        // Every HttpManager result reaches this screen, so replies that match neither id are
        // ignored.
        if (requestId == ZaiLaiApplication.startTime) {
            IdAuth_Response response = (IdAuth_Response) resultObject;
            if (response.getCode() == 0) {
                UserPreferences.setAccessToken(response.getAccessToken());
                enter();
            } else {
                AppUtils.dismissLoading();
                DialogUtils.showRetryDialog(activity, new LaunchDialogCallback(this));
            }
        } else if (requestId == userInfoRequestId) {
            GetUserInfo_Response response = (GetUserInfo_Response) resultObject;
            if (response.getCode() == 0) {
                UserPreferences.setUserInfoJson(UserPreferences.userInfoToJson(response.getUserInfo()));
                enter();
            } else {
                AppUtils.dismissLoading();
                DialogUtils.showRetryDialog(activity, new LaunchConfigCallback(this));
            }
        }
    }

    @Override
    public void onHttpError(long requestId, VolleyError error) {
        if (requestId == ZaiLaiApplication.startTime) {
            AppUtils.dismissLoading();
            DialogUtils.showRetryDialog(activity, new LaunchDialogCallback(this));
        } else if (requestId == userInfoRequestId) {
            AppUtils.dismissLoading();
            DialogUtils.showRetryDialog(activity, new LaunchConfigCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public String setTag() {
        return getClass().getSimpleName();
    }
}
