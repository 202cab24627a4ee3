package com.dorvobex.zailai.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.activity.common.web.WebView_Activity;
import com.dorvobex.zailai.activity.common.web.WebView_NotBar_Activity;
import com.dorvobex.zailai.activity.message.MessageMe_Activity;
import com.dorvobex.zailai.activity.share.Share_Activity;
import com.dorvobex.zailai.activity.user.UserLoginActivity;
import com.dorvobex.zailai.activity.user.UserUpdateInfoActivity;
import com.dorvobex.zailai.activity.wallet.Wallet_Activity;
import com.dorvobex.zailai.config.ApiUrls;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.UserInfo;
import com.dorvobex.zailai.http.respose.UnReadCount_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.util.ShareHelper;
import com.android.volley.VolleyError;
import com.androidquery.AQuery;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 我的选项
 */
@EActivity(R.layout.activity_me)
public class Me_Activity extends BaseActivity {
	public static Me_Activity currentInstance;
	@ViewById
	public ImageView iconView,backupIconView;
	@ViewById
	public TextView nameView, countView;
	@ViewById
	public Button walletButton, msgButton, shareButton;
	@ViewById
	public LinearLayout shareLayout, wayJoinLayout, hasJoinedLayout, settingLayout;
	@ViewById
	public RelativeLayout parentLayout, contentLayout;

	AQuery query;
	long requestId;
	GestureDetector gestureDetector;
	// set after starting a share, so the loading state is cleared on return
	private boolean needsRefresh = false;

	public static void launch(Activity activity) {
		EventTracker.onEvent(activity, "home_options");
		Intent intent = new Intent();
		intent.setClass(activity, Me_Activity_.class);
		ActivityNavigator.getInstance().startActivityForResultWithAnim(activity, intent, 1010,
				R.anim.push_left_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentInstance = this;
		gestureDetector = new GestureDetector(this, new MeGestureListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		currentInstance = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
		if (needsRefresh) {
			AppUtils.dismissLoading();
			needsRefresh = false;
		}
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}


    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}



	@Override
	@AfterViews
	protected void initUI() {
		query = new AQuery(activity);
		contentLayout.setOnTouchListener(new MeTouchListener( this ));
	}

	@Override
	protected void initData() {
		countView.setVisibility(View.GONE);
		if (AppUtils.isLoggedIn()) {
			UserInfo info = UserPreferences.getUserInfo();
			AppUtils.loadImage(query, iconView,info.getHeaderImg(), R.drawable.activity_me_icon);
			nameView.setText(info.getName());
			backupIconView.setVisibility(View.GONE);
		} else {
			iconView.setImageResource(R.drawable.activity_me_icon);
			nameView.setText("注册/登录");
			backupIconView.setVisibility(View.VISIBLE);
		}
		nameView.setOnClickListener(this);
		countView.setVisibility(View.GONE);
		requestId = ServerApi.getUnReadCount(activity, setTag());
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			ret = true;
			exit();
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {
		return super.onTouchEvent(motionevent);
	}

	@Override
	@Click({ R.id.iv_me_icon, R.id.rl_me_content, R.id.rl_me_parent,R.id.btn_me_wallet,
			R.id.btn_me_msg, R.id.btn_me_share, R.id.ll_me_share,
			R.id.ll_me_wayJoin, R.id.ll_me_hasJoined, R.id.ll_me_setting })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_me_icon:// 切换登录状态
		case R.id.tv_me_name:
			EventTracker.onEvent(activity, "home_options_icon");
			if (AppUtils.isLoggedIn()) {
				UserUpdateInfoActivity.start(activity);
			} else {
				UserLoginActivity.start(activity);
			}
			break;
		case R.id.rl_me_parent:
			exit();
			break;
		case R.id.btn_me_wallet:
			EventTracker.onEvent(activity, "home_options_wallet");
			Wallet_Activity.start(activity);
			break;
		case R.id.btn_me_msg:
			UserPreferences.setMsgCount(0);
			MessageMe_Activity.start(activity);
			EventTracker.onEvent(activity, "home_options_message");
			break;
		case R.id.btn_me_share:
			
			Share_Activity.start(activity);
			
			
			break;
		case R.id.ll_me_share:
			if (!AppUtils.isNetworkAvailable(activity)) {

				showToast("网络不给力,请检查网络后重试!");
				break;
			}
			ShareHelper .shareToWechat(activity,
					ApiUrls.PROMOTE_HTML_URL,
					"优卡 让卡券不再成为您的负担","从此，你所有的会员卡、优惠券、积分印花卡等都可以统统装进一个APP中随身携带，还有优惠到期提醒");
			needsRefresh = true;
			EventTracker.onEvent(activity, "home_options_pal");
			break;
		case R.id.ll_me_wayJoin:
			WebView_NotBar_Activity.luanch(activity,ApiUrls.REASON_HTML_URL);
			EventTracker.onEvent(activity, "home_options_iambusiness");
			break;
		case R.id.ll_me_hasJoined:
			
		WebView_Activity.luanch(activity, "进驻商家", 
				ApiUrls.BUSINESS_HTML_URL,
				ApiUrls.APPLY_HTML_URL);
			EventTracker.onEvent(activity, "home_options_business");
			break;
		case R.id.ll_me_setting:
			SettingActivity.launch(activity);
			EventTracker.onEvent(activity, "home_options_set");
			break;
		default:
			break;
		}
	}

	@Override
	public <T> void onHttpSuccess(long reqId, JSONObject jsonObject, T response) {
		if (requestId == reqId) {
			UnReadCount_Response unReadCount_Response = (UnReadCount_Response)response;
			if (unReadCount_Response.isSuccess()) {
				int count = unReadCount_Response.getReadableCount();
				if (count > 0) {
					UserPreferences.setMsgCount(count);
				} else {
					UserPreferences.setMsgCount(0);
				}
				if (UserPreferences.getMsgCount() > 0) {
					countView.setText(""+UserPreferences.getMsgCount());
					countView.setVisibility(View.VISIBLE);
				} else {
					countView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onHttpError(long reqId, VolleyError error) {
	}

	@Override
	public String setTag() {
		return getClass().getSimpleName();
	}

	final void exit() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == 1002) {
			setResult(1002);
			finish();
		}
	}
}
