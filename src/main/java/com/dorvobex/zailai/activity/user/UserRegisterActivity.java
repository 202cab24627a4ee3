/*
 * Runs phone-number registration. The user requests an SMS code, fills in phone, password and
 * code, and taps next. When a code is required, it is submitted to SMSSDK, and handleMessage sends
 * a ticket check once SMSSDK reports success. The ticket reply either opens a ticket dialog or
 * sends the register request, and a successful register triggers an automatic login. The fields
 * phone and password carry what validateInput read into the register and login calls, and the
 * request id fields tell onHttpSuccess and onHttpError which reply they are handling. The SMS
 * event handler and the SMS receiver are registered in initData and released in onDestroy.
 */
package com.dorvobex.zailai.activity.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.web.WebView_Activity;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.respose.CheckHasTicket_Response;
import com.dorvobex.zailai.http.respose.GetUserInfo_Response;
import com.dorvobex.zailai.http.respose.ValidCode_Response;
import com.dorvobex.zailai.shareSDK.ShareSdkUtils;
import com.dorvobex.zailai.shareSDK.SmsVervifiCodeReceiver;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.EventTracker;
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
 * 
 * 类描述：用户注册
 */
@EActivity(R.layout.activity_user_register)
public class UserRegisterActivity extends BaseActivity implements Handler.Callback {

	/**
	 * Intent extra key shared by start, which writes the title, and initUI, which reads it.
	 */
	private static final String EXTRA_TITLE = "title";
	/** 重新获取验证码时间 */
	static final int COUNTDOWN_SECONDS = 30;

	@ViewById TextView titleView;
	@ViewById Button backButton;
	@ViewById Button getCodeButton;
	@ViewById TextView smsTipView;
	@ViewById TextView nextView;
	@ViewById TextView hasAccountView;
	@ViewById EditText usernameEdit;
	@ViewById EditText passwordEdit;
	@ViewById EditText validCodeEdit;
	@ViewById
	CheckBox protocolCheck;
	@ViewById
	TextView protocolView;

	public static final String PROTOCOL_URL = "file:///android_asset/index.html";

	private String title = "";
	/**
	 * Remaining seconds for re-requesting a code, starting from COUNTDOWN_SECONDS (30).
	 */
	int countdownSeconds = COUNTDOWN_SECONDS;
	/**
	 * Filled by validateInput, and phone also by the get-code click; the register and auto-login
	 * requests reuse these stored values instead of re-reading the views.
	 */
	String phone = "";
	String password = "";
	String validCode = "";
	/** 是否需要验证码 */
	private boolean needValidCode = true;

	/**
	 * Ids returned by ServerApi for pending requests; each reply's id is compared against all of
	 * them, and a field stays 0 until its request is sent.
	 */
	long registerRequestId;
	long validCodeRequestId;
	long autoLoginRequestId;

	long checkTicketRequestId;

	/**
	 * Set to the current register screen in initUI.
	 */
	public static UserRegisterActivity instance;
	// Handler 延时回调
	Handler delayHandler;
	/** 监听短信验证码回调的广播接收者 */
	private BroadcastReceiver smsReceiver;
	/**
	 * Marks that registerSmsHandler ran, so onDestroy unregisters the SMSSDK handlers.
	 */
	private boolean smsHandlerRegistered;
    /** 打开注册界面
     * @param activity 当前activity
     */
    public static void start(Activity activity, String title){

		Intent intent = new Intent();
		intent.putExtra(EXTRA_TITLE, title);
	    intent.setClass(activity, UserRegisterActivity_.class);

	    // Launches the underscore subclass, which binds the views, with request code 1010 so the
	    // caller gets a result back.
	    ActivityNavigator.getInstance().startActivityForResult(activity, intent,1010);
    }

    @AfterViews
	@Override
	protected void initUI() {
		instance = this;

		// A missing extra gives null, which TextView.setText shows as empty text.
		this.title = this.getIntent().getStringExtra(EXTRA_TITLE);

		this.titleView.setText(title);

		// Registers the SMS event handler and the SMS receiver; this runs only after the views are
		// bound, since initUI is the after-views hook.
		this.initData();
		
		usernameEdit.requestFocus();

	}

	@Override
	protected void initData() {
		registerSmsHandler();
		registerSmsReceiver();
	}

	private void registerSmsHandler() {
		// Handler built on the UI thread with this activity as its Callback, so messages sent to
		// it reach handleMessage on that thread.
		Handler handler = new Handler(UserRegisterActivity.this);
		SMSSDK.registerEventHandler(new RegisterSmsEventHandler(this, handler));
		smsHandlerRegistered = true;
	}


	/** 开始倒计时 */
	final void startCountdown() {
		if (this.delayHandler == null)
			this.delayHandler = new Handler();
		// Posts one UserRegisterCountdownTask one second later; the handler is created on first
		// use and reused after that.
		this.delayHandler.postDelayed(new UserRegisterCountdownTask(this), 1000);
	}

	
	@Override
	@Click({R.id.btn_reg_getValidCode,R.id.tv_sms_tip,R.id.tv_register_next,R.id.tv_register_hasAccount,R.id.tv_protocol,R.id.btn_public_back})
	public void onClick(View v){

		switch (v.getId()) {
		case R.id.btn_public_back://返回
			this.finish();
			break;

		case R.id.tv_protocol://用户协议
			WebView_Activity.luanch(activity, "《再来用户使用协议》", PROTOCOL_URL);
			break;
		case R.id.tv_register_hasAccount: {//已有注册账号，立即登录
				if (UserLoginActivity.instance != null) {
					UserLoginActivity.instance.finish();
				}
				UserLoginActivity.start(activity);//登录
				EventTracker.onEvent(this, "regist_login");
			}
			break;
		case R.id.tv_register_next: //下一步

			// validateInput also stores phone, password and code into fields that the SMS submit
			// and the later requests use.
			if (this.validateInput()) {

				AppUtils.showLoading(activity);

				// With a code required, the ticket check waits for SMSSDK's submit result in
				// handleMessage; otherwise the ticket check is sent at once.
				if (this.needValidCode) {
					//提交验证码,发送国家代码 + 手机号
					SMSSDK.submitVerificationCode(ShareSdkUtils.countryCode, phone, this.validCode);
				}else{
					this.checkTicketRequestId = ServerApi.checkHasTicket(activity, setTag());
				}
			}
			// Counted on every tap, including taps whose validation fails.
			EventTracker.onEvent(this, "regist_next");
			break;

		case R.id.tv_sms_tip: // 收不到验证码的提示
			AppUtils.showToast(activity, "可能由于信号问题,\n您可再次点击获取验证码！");
			break;

		case R.id.btn_reg_getValidCode:
			phone = this.usernameEdit.getText().toString();
			// A code is requested only when ShareSdkUtils accepts the number; the outcome arrives
			// as EVENT_GET_VERIFICATION_CODE in handleMessage.
			if(ShareSdkUtils.checkPhone(activity, phone.trim())){
				ShareSdkUtils.requestVerificationCode(activity, phone);
			}

			break;

		default:
			break;
		}
	}


	@Override
	public <T> void onHttpSuccess(long requestId, JSONObject obj, T result) {

		// Register reply: code 0 chains straight into login with the stored phone and password and
		// keeps the loading indicator up; any other code ends loading after showing the server's
		// message.
		if(requestId == registerRequestId){
			BaseResponse response = (BaseResponse) result;
			showToast(response.getDesc());
			if(response.getCode() == 0){
				this.autoLoginRequestId = ServerApi.login(activity, setTag(), phone, password);
			}else{
				AppUtils.dismissLoading();
			}
		}
		if(requestId == validCodeRequestId){
			ValidCode_Response res = (ValidCode_Response) result;
			showToast(res.getDesc());

		}

		// Auto-login reply: success saves the token and user info, opens UserPerfectInfoActivity
		// and closes the login screen, if one exists, and this one; failure opens the login screen
		// instead.
		if(this.autoLoginRequestId == requestId){
			AppUtils.dismissLoading();
			GetUserInfo_Response response = (GetUserInfo_Response) result;
			if(response.isSuccess()){

				AppUtils.saveLoginInfo(
						response.getAccessToken(),
						response.getUserInfo());

				UserPerfectInfoActivity.start(activity);
				if(UserLoginActivity.instance != null){
					UserLoginActivity.instance.finish();
				}

				finish();
			}else{
				showToast("自动登录失败!手动登录");
				UserLoginActivity.start(activity);
			}
		}
		// Ticket-check reply: with code 0, a backUp of "1" ends loading and shows the ticket
		// dialog, whose listener holds this activity; any other backUp sends the register request
		// with the IMEI from preferences.
		if(requestId == checkTicketRequestId){
			CheckHasTicket_Response response = (CheckHasTicket_Response) result;
			if (response.getCode() == 0) {
				if(response.getBackUp().equals("1")){
					AppUtils.dismissLoading();
					DialogUtils.showTicketDialog(activity, new UserRegisterProgressListener(this));
				}else {
					this.registerRequestId = ServerApi.register(activity, setTag(), phone, password, UserPreferences.getImei());
				}
			}else{
				AppUtils.dismissLoading();
				showToast("注册失败!请重试");
			}
		}


	}

	@Override
	public void onHttpError(long requestId, VolleyError error) {
		// Loading ends for every failed request, even one that matches none of the ids below.
		AppUtils.dismissLoading();
		if(requestId == registerRequestId){
			showToast("网络不给力,请检查网络后重试!");
			error.printStackTrace();
		}
		if(requestId == validCodeRequestId){
			showToast("网络不给力,请检查网络后重试!");
			error.printStackTrace();
		}

		if(this.autoLoginRequestId == requestId){
			showToast("网络不给力,请检查网络后重试!");
			error.printStackTrace();
		}

		if(requestId == checkTicketRequestId){
			showToast("网络不给力,请检查网络后重试!");
			error.printStackTrace();
		}
	}

	@Override
	public String setTag() {
		// Tag sent with each request; for the running underscore subclass this gives
		// UserRegisterActivity_.
		return this.getClass().getSimpleName();
	}

	/**
	 * Checks in a fixed order and stops at the first failure with its toast: phone format, empty
	 * password, password rule, code (only when required), then the protocol box. For example, a
	 * valid phone with an empty password shows the password prompt and returns false without
	 * looking at the box.
	 */
	private boolean validateInput(){

		phone = this.usernameEdit.getText().toString();
		password = this.passwordEdit.getText().toString();
		validCode = this.validCodeEdit.getText().toString();

		if(!StringUtils.isPhoneNumber(phone)){

			showToast("请输入正确手机号码");

		}else if(StringUtils.isEmpty(password)){

			showToast("请输入密码");

		}else if(!StringUtils.isValidPassword(password)){

			showToast("您输入的密码不符合要求，请重新输入6-16位的数字或字母!");

		}else if(this.needValidCode && StringUtils.isEmpty(validCode)){

			showToast("请输入验证码");

		}else if(!this.protocolCheck.isChecked()){

			showToast("请同意《再来用户使用协议》");

		}else{

			return true;
		}

		return false;
	}



	@Override
	public boolean handleMessage(Message msg) {
		// SMS events carry the event type in arg1 and the outcome in arg2.
		int event = msg.arg1;
		int result = msg.arg2;
		Object data = msg.obj;
		switch (event) {
		case SMSSDK.EVENT_GET_VERIFICATION_CODE:
			AppUtils.dismissLoading();
			if (result == SMSSDK.RESULT_COMPLETE) {

				showToast("验证码已发送,请等待!");
				// The countdown starts only after SMSSDK confirms the code was sent.
				this.startCountdown();

			}else if(result == SMSSDK.RESULT_ERROR){
				showToast("请求获取验证码失败，请检查网络状态后重新获取!");
			}
			break;

		case SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE:

			if (result == SMSSDK.RESULT_COMPLETE) {

				// Re-reads and rechecks the fields before the ticket check, with loading still
				// shown from the next tap.
				if(this.validateInput()){
					this.checkTicketRequestId = ServerApi.checkHasTicket(activity, setTag());
				}

			}else if(result == SMSSDK.RESULT_ERROR){

				AppUtils.dismissLoading();
				AppUtils.showToast(activity, "验证失败！请输入正确的验证码,或重新获取！");

			}
			break;

		default:
			break;
		}

		// Returning false lets the Handler's own handleMessage run too, which does nothing for a
		// plain Handler.
		return false;
	}

	/**
	 * 注册接收器，接受验证码
	 */
	public void registerSmsReceiver() {
		// The receiver gets a listener holding this activity and is registered for incoming SMS
		// broadcasts.
		smsReceiver = new SmsVervifiCodeReceiver(new SmsCodeReadListener(this));
		activity.registerReceiver(smsReceiver, new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
		EventTracker.onEvent(this, "regist");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onDestroy() {
		if (smsHandlerRegistered) {
			SMSSDK.unregisterAllEventHandler();
		}

		if (smsReceiver != null) {
			try {
				// unregisterReceiver throws when the receiver is not registered, so the failure is
				// only logged and destruction continues.
				activity.unregisterReceiver(smsReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 注销Handler
		SMSSDK.unregisterAllEventHandler();
		super.onDestroy();
	}

}
