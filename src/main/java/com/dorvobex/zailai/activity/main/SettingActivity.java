package com.dorvobex.zailai.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.activity.user.UserRegisterActivity;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.Version_Entity;
import com.dorvobex.zailai.http.respose.GetVersion_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.util.StringUtils;
import com.dorvobex.zailai.view.dialog.DialogUtils;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 设置页面
 */
@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

	public static SettingActivity currentInstance;
	@ViewById
	Button accountButton, feedbackButton, checkUpdateButton; // 切换账号，意见反馈，检查更新
	@ViewById
	TextView versionView; // 版本号
	FeedbackAgent feedbackAgent; // 友盟意见反馈
	long requestId;
	private boolean loggedIn = false;

	/**
	 * 打开设置界面
	 * @param activity The current activity
	 */
	public static void launch(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity,  SettingActivity_.class);
		ActivityNavigator.getInstance().startActivityForResult(activity, intent, 1010);
		EventTracker.onEvent(activity, "set");
	}

	@AfterViews
	@Override
	protected void initUI() {
		currentInstance = this;
		feedbackAgent = new FeedbackAgent(activity);
		versionView.setText("版本 " + AppUtils.getVersionName(activity));
		if (AppUtils.isLoggedIn()) {
			accountButton.setText("退出登录");
			loggedIn = true;
		} else {
			accountButton.setText("备份钱包，以免丢失");
			loggedIn = false;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
		EventTracker.onEvent(this, "set");
	}


    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		currentInstance = null;
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
	}

	@Click
	void onAccountClick() {
		if (loggedIn) {
			DialogUtils.showConfirmDialog(activity, "退出登录后将关闭APP", new SettingQuitDialogListener(this));
		} else {
			UserRegisterActivity.start(activity, "备份账号");
			EventTracker.onEvent(activity, "set_login");
		}
		
	}

	@Click
	public void onFeedbackClick(){
		feedbackAgent.startFeedbackActivity();
	}

	@Click
	public void onCheckUpdateClick() {
		AppUtils.showLoading(activity);
		requestId = ServerApi.getVersion(activity, setTag());
	}

	@Override
	public <T> void onHttpSuccess(long reqId, JSONObject jsonObject, T response) {
		if (requestId == reqId) {
			AppUtils.dismissLoading();

			GetVersion_Response result = (GetVersion_Response) response;
			if (result.getCode() == 0) { // 获取成功
				Logger.info("Youka", result.toString());
				Version_Entity entity = result.getResult(); // 获取新的版本信息
				if (entity == null) {
					showToast("现已是最新版本!感谢您对优卡的支持");
				} else {
					int oldVersionCode = AppUtils.getVersionCode(activity);
					int newVersionCode = StringUtils.toInt(entity
							.getVersionCode());
					if (oldVersionCode == newVersionCode) { // 原版本号等于新版本号
						showToast("现已是最新版本!感谢您对优卡的支持");
					} else {
						if (oldVersionCode < newVersionCode) { // 原版本号 小于 新版本号
							String message = entity.getVersionDesc(); // 新版本描述
							final String url = entity.getVersionUrl(); // 新版本下载地址
							DialogUtils.showConfirmDialog(activity, message,
									new SettingUpdateDialogListener(this, url) );
						}
					}
				}
			} else {
				showToast("现已是最新版本!感谢您对优卡的支持");
			}
		}
	}

	@Override
	public void onHttpError(long reqId, VolleyError error) {
		if (requestId == reqId) {
			AppUtils.dismissLoading();
			showToast("网络不给力,请检查网络后重试!");
		}
	}

	@Override
	public String setTag() {
		return getClass().getSimpleName();
	}
}
