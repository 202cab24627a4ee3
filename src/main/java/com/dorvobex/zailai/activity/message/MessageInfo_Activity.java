/*
 * Shows the detail of one message. start puts a title and target ID into an Intent and launches
 * the view-binding subclass. Once views are bound, initData sends one detail request and remembers
 * its ID. onHttpSuccess fills the title, text and image only for that request and only when the
 * response code is 0. Both the success and error paths dismiss the loading indicator that initData
 * showed.
 */
package com.dorvobex.zailai.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.Message_Entity;
import com.dorvobex.zailai.http.respose.MessageDetail_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.util.Logger;
import com.android.volley.VolleyError;
import com.androidquery.AQuery;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 消息详情
 */
@EActivity(R.layout.activity_message_info)
public class MessageInfo_Activity extends BaseActivity {
	/**
	 * Extra keys shared by start, which writes them, and initData, which reads them back.
	 */
	private static final String TITLE_KEY = "title";
	private static final String TARGET_ID_KEY = "targetId";
	@ViewById
	TextView titleView;
	@ViewById
	Button backButton;
	@ViewById
	ImageView messageImage;
	@ViewById
	TextView infoTitleView, infoMsgView;
	AQuery aQuery;
	/**
	 * The ID of the detail request sent by initData, matched in onHttpSuccess so that responses to
	 * other requests are ignored.
	 */
	long requestId;
	private String title = "";
	private String targetId;

	/**
	 * @param activity Act
	 * @param title 标题
	 * @param targetId 目标ID
	 */
	public static void start(Activity activity, String title, String targetId) {
		// The target class is MessageInfo_Activity_, whose onViewChanged binds the views before
		// initData runs. The launch goes through ActivityNavigator with request code 1010.
		Intent intent = new Intent();
		intent.putExtra(TITLE_KEY, title);
		intent.putExtra(TARGET_ID_KEY, targetId);
		intent.setClass(activity, MessageInfo_Activity_.class);
		ActivityNavigator.getInstance().startActivityForResult(activity, intent, 1010);
	}

	@AfterViews
	@Override
	protected void initData() {
		// Without a network only a toast is shown. No request is sent and no loading indicator
		// appears, so the views stay empty.
		if (!AppUtils
				.isNetworkAvailable(activity))
			showToast("网络不给力,请检查网络后重试!");
		else {
			aQuery = new AQuery(this);
			title = getIntent().getStringExtra(TITLE_KEY);
			titleView.setText(title);
			targetId = getIntent().getStringExtra(TARGET_ID_KEY);
			requestId = ServerApi.getMessageDetail(this, setTag(), targetId);
			AppUtils.showLoading(this);
		}
	}

	@Override
	protected void initUI() {
	}

	@Click(R.id.btn_public_back)
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_public_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public <T> void onHttpSuccess(final long requestId, final JSONObject response, final T jsonObject) {
		AppUtils.dismissLoading();
		// Loading is dismissed before the ID check, so any response clears the indicator. Only the
		// matching request updates the views.
		if (requestId == this.requestId) {
			final MessageDetail_Response messageDetail_Response = (MessageDetail_Response) jsonObject;
			if (messageDetail_Response.getCode() == 0) {
				final Message_Entity message_Entity = messageDetail_Response.getMsg();
				// A success code with no message entity leaves all views unchanged.
				if (message_Entity != null) {
					infoTitleView.setText(message_Entity.getActivityTitle());
					infoMsgView.setText(message_Entity.getDesc());
					// The fragment_ci_advert drawable is passed as the fallback image for the
					// logo.
					AppUtils.loadImage(aQuery, messageImage, message_Entity.getLogo(), R.drawable.fragment_ci_advert);
				}
			} else {
				showToast("网络不给力,请检查网络后重试!");
				Logger.info(setTag(),
						messageDetail_Response.getCode() + "-" + messageDetail_Response.getDesc());
			}
		}
	}

	@Override
	public void onHttpError(final long requestId, final VolleyError response) {
		// Unlike onHttpSuccess, errors are not filtered by request ID, so any failed request shows
		// the toast.
		AppUtils.dismissLoading();
		showToast("网络不给力,请检查网络后重试!");
		response.printStackTrace();
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		return this.getClass().getSimpleName();
	}
}
