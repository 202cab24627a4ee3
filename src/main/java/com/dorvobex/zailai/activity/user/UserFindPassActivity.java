/*
 * Resets a password in two stages. The SMS SDK first verifies a code sent to the phone, and only
 * after that succeeds is ServerApi.resetPassword called with the phone, new password and code. SMS
 * SDK events arrive on a Handler backed by this activity and are dispatched in handleMessage. The
 * reset response is matched in onHttpSuccess by requestId. An SMS broadcast receiver and the SDK
 * event handler are registered in initData and released in onDestroy; the receiver is instead
 * released early on a successful reset.
 */
package com.dorvobex.zailai.activity.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.shareSDK.ShareSdkUtils;
import com.dorvobex.zailai.shareSDK.SmsVervifiCodeReceiver;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.util.StringUtils;
import com.android.volley.VolleyError;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;
import com.umeng.analytics.MobclickAgent;

/**
 * @Title: UserFindPassActivity
 * @Description: 找回密码
 */
@EActivity(R.layout.activity_user_find_pass)
public class UserFindPassActivity extends BaseActivity implements Handler.Callback {

    @ViewById
    Button backButton;//返回键

    @ViewById
    TextView titleView;

    @ViewById
    TextView phoneView;//手机号

    @ViewById
    TextView codeView;//验证码

    @ViewById
    TextView newPasswordView;//新密码
    @ViewById
    TextView tipView;
    @ViewById
    Button commitButton; //提交信息

    @ViewById
    Button getCodeButton; //获取验证码

    private static final String EXTRA_TITLE = "title";
    private String title = "";
    private Handler timerHandler;
    static final int COUNTDOWN_SECONDS = 30;
    int countdown = COUNTDOWN_SECONDS;
    String phone = "", newPassword = "", verifyCode = "";
    /**
     * Holds the id of the last resetPassword call; HTTP callbacks with any other id are ignored.
     * It is 0 until a reset has been sent.
     */
    long requestId;
    private boolean eventRegistered;
    private BroadcastReceiver smsReceiver;


    /**
     * Launches the generated UserFindPassActivity_ subclass, which does the view binding, passing
     * the reset-password title as EXTRA_TITLE.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TITLE, "重置密码");
        intent.setClass(activity, UserFindPassActivity_.class);
        ActivityNavigator.getInstance().startActivity(activity, intent);
    }


    @AfterViews
    @Override
    protected void initUI() {
        // When the activity is started through the builder without this extra, getStringExtra
        // returns null, which TextView shows as empty text.
        title = getIntent().getStringExtra(EXTRA_TITLE);
        titleView.setText(title);
        initData();
        phoneView.requestFocus();
    }

    @Override
    protected void initData() {

        registerSmsEvents();
        registerSmsReceiver();

    }

    @Click({R.id.user_bun_commit_pass, R.id.tv_sms_tip, R.id.btn_public_back, R.id.btn_reg_getValidCode})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.user_bun_commit_pass:
                phone = phoneView.getText().toString();
                verifyCode = codeView.getText().toString();
                newPassword = newPasswordView.getText().toString();

                // The checks run in order and stop at the first failure with a toast: the phone
                // via ShareSdkUtils.checkPhone, then a non-empty code, then a non-empty and valid
                // password.
                if (ShareSdkUtils.checkPhone(activity, phone.trim())) {

                    if (TextUtils.isEmpty(verifyCode.trim())) {
                        showToast("验证码不能为空，请点击获取验证码！");
                        return;
                    }

                    if (TextUtils.isEmpty(newPassword.trim())) {
                        showToast("密码不能为空，请输入旧密码！");
                        return;
                    }
                    if (!StringUtils.isValidPassword(newPassword)) {
                        showToast("您输入的密码不符合要求，请重新输入6-16位的数字或字母!");
                        return;
                    }

                    // The loading indicator stays up until handleMessage reports a failed
                    // verification or an HTTP callback dismisses it.
                    AppUtils.showLoading(activity);
                    // This only submits the code to the SMS SDK. The server reset follows in
                    // handleMessage when EVENT_SUBMIT_VERIFICATION_CODE completes.
                    SMSSDK.submitVerificationCode(ShareSdkUtils.countryCode, phone, verifyCode);
                }
                break;

            case R.id.tv_sms_tip:
                AppUtils.showToast(activity, "可能由于信号问题," + "\n" + "您可再次点击获取验证码！");
                break;

            case R.id.btn_public_back:
                finish();
                break;

            case R.id.btn_reg_getValidCode:

                phone = phoneView.getText().toString();
                if (ShareSdkUtils.checkPhone(activity, phone.trim())) {
                    ShareSdkUtils.requestVerificationCode(activity, phone);
                }
                break;
            default:
                break;

        }

    }


    private void registerSmsEvents() {
        // The Handler is created on the main thread from initUI, so handleMessage runs there and
        // can update views. SmsEventHandler receives both this activity and the handler.
        Handler handler = new Handler(this);
        SMSSDK.registerEventHandler(new SmsEventHandler(this, handler));
        eventRegistered = true;
    }

    final void scheduleResend() {
        if (timerHandler == null) {
            timerHandler = new Handler();
        }
        // Each call posts one FindPassCountdownTask to run after 1000 ms. It is triggered when the
        // SDK reports that the code was sent.
        timerHandler.postDelayed(new FindPassCountdownTask(this), 1000);
    }

    @Override
    public <T> void onHttpSuccess(long id, JSONObject response, T t) {
        if (requestId == id) {
            AppUtils.dismissLoading();
            BaseResponse baseResponse = (BaseResponse) t;
            // Code 0 means success. The receiver is then unregistered and set to null, so
            // onDestroy does not unregister it a second time, which would throw.
            if (baseResponse.getCode() == 0) {
                AppUtils.showToast(this, "新密码已生效！");
                try {
                    activity.unregisterReceiver(smsReceiver);
                    smsReceiver = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                finish();
            } else {
                AppUtils.showToast(this, baseResponse.getDesc());
                Logger.info(setTag(), baseResponse.getCode() + "-" + baseResponse.getDesc());
            }
        }


    }

    @Override
    public void onHttpError(long id, VolleyError volleyError) {
        AppUtils.dismissLoading();
        if (requestId == id) {
            showToast("网络不给力,请检查网络后重试!");
            volleyError.printStackTrace();
        }
    }


    /**
     * 监听短信是否送达
     */
    public void registerSmsReceiver() {
        // Incoming SMS broadcasts go to SmsVervifiCodeReceiver with a FindPassVerifyCodeListener
        // bound to this activity.
        smsReceiver = new SmsVervifiCodeReceiver(new FindPassVerifyCodeListener(this));
        try {
            activity.registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String setTag() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages carry the SDK event in arg1, the result code in arg2 and any payload in obj.
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;

        switch (event) {
            case SMSSDK.EVENT_GET_VERIFICATION_CODE:
                AppUtils.dismissLoading();
                if (result == SMSSDK.RESULT_COMPLETE) {
                    showToast("验证码已发送,请等待!");
                    scheduleResend();
                } else if (result == SMSSDK.RESULT_ERROR) {
                    showToast("请求获取验证码失败，请点击重新获取！");
                }
                break;


            case SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE:
                if (result == SMSSDK.RESULT_COMPLETE) {
                    // Reuses the phone, newPassword and verifyCode captured at commit. The
                    // returned id is matched in onHttpSuccess and onHttpError, and the loading
                    // indicator stays shown until then.
                    requestId = ServerApi.resetPassword(activity, setTag(), phone, newPassword, verifyCode);
                    // 验证码验证成功
                } else if (result == SMSSDK.RESULT_ERROR) {
                    AppUtils.dismissLoading();
                    showToast("验证失败！请输入正确的验证码,或重新获取！");
                }
                break;
        }


        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);

        EventTracker.onEvent(this,"login");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // smsReceiver is null here only if a successful reset already unregistered it.
        if (smsReceiver != null) {
            try {
                activity.unregisterReceiver(smsReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 销毁回调监听接口
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();

    }
}
