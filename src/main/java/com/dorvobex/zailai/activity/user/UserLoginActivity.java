/*
 * Login screen that checks a phone number and password, then signs in through two chained server
 * calls. A click on the login button first sends a ticket check. Its response in onHttpSuccess
 * then either shows a confirm dialog given a LoginCallback, or sends the actual login request. A
 * successful login stores the token and user info, closes any open wallet, register and settings
 * screens through their static instance fields, and reopens the wallet screen. The two responses
 * are told apart by the request ids returned when each request was sent.
 */
package com.dorvobex.zailai.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.activity.main.SettingActivity;
import com.dorvobex.zailai.activity.wallet.Wallet_Activity;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.respose.CheckHasTicket_Response;
import com.dorvobex.zailai.http.respose.GetUserInfo_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.util.StringUtils;
import com.dorvobex.zailai.view.dialog.DialogUtils;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 登录页面
 */

@EActivity(R.layout.activity_user_login)
public class UserLoginActivity extends BaseActivity {
	private static final String TITLE_KEY = "title";
	/**
	 * Set in onCreate so other screens can finish this one; nothing here clears it, so it keeps
	 * pointing at the last created login screen.
	 */
	public static UserLoginActivity instance;
	@ViewById
	Button backButton;
	@ViewById
	Button loginButton;
	@ViewById
	TextView findPassView;
	@ViewById
	TextView registerView;
	@ViewById
	TextView titleView;
	@ViewById
	TextView accountView;
	@ViewById
	TextView passwordView;

	private String titleText = "";
	/**
	 * Ids returned by ServerApi for the login and ticket-check requests; onHttpSuccess compares
	 * incoming ids against them to pick the response type, and both stay 0 until a request is
	 * sent.
	 */
	long loginRequestId;
	long ticketRequestId;
	/**
	 * Trimmed input is kept from the click so the later login request, sent only after the ticket
	 * check returns, uses the same values.
	 */
	String phone;
	String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	public static void start(Activity activity) {
		Intent intent = new Intent();
		intent.putExtra(TITLE_KEY, "登录");
		intent.setClass(activity, UserLoginActivity_.class);
		ActivityNavigator.getInstance().startActivity(activity, intent);
	}

	/**
	 * Builds the same intent as start, but launches it for a result so the caller's
	 * onActivityResult receives requestCode.
	 */
	public static void startForResult(Activity activity, int requestCode, int resultCode) {
		Intent intent = new Intent();
		intent.putExtra(TITLE_KEY, "登录");
		intent.setClass(activity, UserLoginActivity_.class);
		ActivityNavigator.getInstance()
				.startActivityForResult(activity, intent, requestCode);
	}

	@AfterViews
	@Override
	protected void initUI() {
		// The title comes from the extra set by start or startForResult; a launch without that
		// extra gives null.
		titleText = getIntent().getStringExtra(TITLE_KEY);
		titleView.setText(titleText);
		initData();
	}

	@Override
	protected void initData() {
	}

	@Override
	@Click({R.id.tv_user_findPass, R.id.bun_user_login, R.id.tv_user_toregister,
			R.id.btn_public_back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_public_back:
			finish();
			break;
		case R.id.bun_user_login:
			phone = accountView.getText().toString().trim();
			password = passwordView.getText().toString().trim();
			// Checks run in order and stop at the first failure, so only one toast shows: phone
			// format, then a non-empty password, then the password rule (6 to 16 digits or
			// letters, per the message).
			if (!StringUtils.isPhoneNumber(phone)) {
				showToast("请输入正确手机号码!");
				return;
			} else if (StringUtils.isEmpty(password)) {
				showToast("密码不能为空!");
				return;
			} else if (!StringUtils.isValidPassword(password)) {
				showToast("您输入的密码不符合要求，请重新输入6-16位的数字或字母!");
				return;
			}
			AppUtils.showLoading(activity);
			// Login is not sent here; the ticket check goes first, and its response in
			// onHttpSuccess decides whether to log in directly.
			ticketRequestId = ServerApi.checkHasTicket(activity, setTag());
			EventTracker.onEvent(this, "login_entry");// 点击登录
			break;
		case R.id.tv_user_findPass:
			UserFindPassActivity.start(activity);
			EventTracker.onEvent(this, "login_forget");// 点击忘记密码
			break;
		case R.id.tv_user_toregister:
			// Any existing register screen is closed before a new one opens, so two don't stack.
			if (UserRegisterActivity.instance != null) {
				UserRegisterActivity.instance.finish();
			}
			UserRegisterActivity.start(activity, "备份账号");
			EventTracker.onEvent(this, "login_regist");// 点击注册
			break;
		default:
			break;
		}
	}

	@Override
	public <T> void onHttpSuccess(long requestId, JSONObject rawObject, T resultObject) {
		// Loading is dismissed for every response, including the ticket check, so the follow-up
		// login request runs without the loading indicator.
		AppUtils.dismissLoading();
		if (loginRequestId == requestId) {
			GetUserInfo_Response result = (GetUserInfo_Response) resultObject;
			if (result.getCode() == 0) {
				// Saved before Wallet_Activity.start, so the new wallet screen starts after the
				// login state is stored.
				AppUtils.saveLoginInfo(result.getAccessToken(), result.getUserInfo());
				
				// Old wallet, register and settings screens are finished so they don't remain
				// under the fresh wallet screen opened next.
				if (Wallet_Activity.instance != null) {
					Wallet_Activity.instance.finish();
				}
				if (UserRegisterActivity.instance != null) {
					UserRegisterActivity.instance.finish();
				}
				if(SettingActivity.currentInstance != null){
					SettingActivity.currentInstance.finish();
				}
				Wallet_Activity.start(activity);
				finish();
			} else {
				AppUtils.showToast(this, result.getDesc());
				Logger.info(setTag(), result.getCode() + "-"
						+ result.getDesc());
			}
		}
		if(requestId == ticketRequestId){
			CheckHasTicket_Response result = (CheckHasTicket_Response) resultObject;
			if (result.getCode() == 0) {
				// A backup value of "1" asks the user to confirm first through a dialog; any other
				// value logs in at once with the saved phone and password.
				if(result.getBackUp().equals("1")){
					DialogUtils.showConfirmDialog(activity,
							new LoginCallback(this));
				} else {
					loginRequestId = ServerApi.login(activity, setTag(), phone,password);
				}
			} else {
				AppUtils.showToast(this, result.getDesc());
				Logger.info(setTag(), result.getCode() + "-"
						+ result.getDesc());
			}
		
		}
	}

	@Override
	public void onHttpError(long requestId, VolleyError error) {
		// A network failure on either request ends the loading state and shows the same generic
		// toast.
		AppUtils.dismissLoading();
		showToast("网络不给力,请检查网络后重试!");
		error.printStackTrace();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page tracking is paired: onPageStart and onResume here, onPageEnd and onPause
		// in onPause, under the same page name.
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
		EventTracker.onEvent(this, "login");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	public String setTag() {
		// The simple name of the runtime class is the request and log tag; for UserLoginActivity_
		// it is that subclass's name.
		return this.getClass().getSimpleName();
	}

}
