/*
 * Profile completion screen where a newly registered user sets a nickname, a sex and optionally an
 * avatar. Picking an avatar goes through ImagePicker: camera and gallery results are handed to
 * background tasks, and the crop result uploads the image at imageUri, whose response is posted to
 * a Handler. Submitting sends updateProfile with the name, sex and headerImg; success then
 * triggers getUserInfo, whose result is saved to UserPreferences before the wallet screen is
 * reopened and this one finishes. onHttpSuccess routes each response by comparing its id with the
 * three stored request ids.
 */
package com.dorvobex.zailai.activity.user;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.util.ImagePicker;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.activity.wallet.Wallet_Activity;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.UserInfo;
import com.dorvobex.zailai.http.respose.GetUserInfo_Response;
import com.dorvobex.zailai.http.respose.UpIcon_Response;
import com.android.volley.VolleyError;
import com.androidquery.AQuery;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 注册页面，完善信息
 */
@EActivity(R.layout.activity_user_perfect_info)
public class UserPerfectInfoActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	private static final String TITLE_KEY = "title";
	private String titleText = "";
	/**
	 * Edited profile, read and written through getUserInfo, which creates an empty UserInfo when
	 * none exists, so sex and name changes never hit null.
	 */
	private UserInfo userInfo;

	// requestId
	long uploadRequestId;
	/**
	 * Ids of the last getUserInfo, updateProfile and image upload requests; each is 0 until that
	 * request is sent, and onHttpSuccess checks them with separate ifs rather than else-if.
	 */
	long updateRequestId;
	long saveRequestId;
	// header image
	String headerImg = "";

	@ViewById
	Button backButton;
	@ViewById
	TextView titleView;
	@ViewById
	Button submitButton;
	@ViewById
	EditText nameInput;
	@ViewById
	RadioGroup sexGroup;
	@ViewById
	ImageView iconView;

	public static void start(Activity activity) {
		Intent intent = new Intent();
		intent.putExtra(TITLE_KEY, "完善资料");
		intent.setClass(activity, UserPerfectInfoActivity_.class);
		ActivityNavigator.getInstance().startActivity(activity, intent);
	}

	@AfterViews
	@Override
	protected void initUI() {
		titleText = getIntent().getStringExtra(TITLE_KEY);
		titleView.setText(titleText);
		// The activity itself handles sex changes, writing them into the user info as soon as a
		// radio button is checked.
		sexGroup.setOnCheckedChangeListener(this);
		query = new AQuery(activity);
		initData();
	}

	@Override
	protected void initData() {
		// No stored profile is loaded here; getUserInfo returns the existing field or a new empty
		// UserInfo.
		userInfo = getUserInfo();

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Man maps to 1 and woman to 0; if no button is ever checked, the sex sent is whatever the
		// new UserInfo holds by default.
		switch (checkedId) {
		case R.id.rb_perfect_info_man:
			getUserInfo().setSex(1);
			break;
		case R.id.rb_perfect_info_woman:
			getUserInfo().setSex(0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored; only RESULT_OK results reach the image steps.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Camera and gallery results do their work on a new thread rather than the main thread.
			case ImagePicker.REQUEST_CAMERA:
				new Thread(new PerfectInfoTask(this)).start();
				break;
			case ImagePicker.REQUEST_GALLERY:
				new Thread(new PerfectInfoIntentTask(this, data)).start();
				break;
			case ImagePicker.REQUEST_CROP:
				// Upload happens only with a network and a non-null imageUri; with no imageUri
				// nothing is sent and no loading shows. The file path of imageUri is the single
				// entry in the list.
				if (AppUtils.isNetworkAvailable(activity)) {
					if (imageUri != null) {
						ArrayList<String> imagePaths = new ArrayList<String>();
						imagePaths.add(imageUri.getPath());
						AppUtils.showLoading(activity);
						uploadRequestId = AppUtils.uploadImages(activity,
								setTag(), imagePaths, null);
					}
				} else {
					showToast("网络不给力,请检查网络后重试!");
				}
			}
		}
	}

	/**
	 * Receives the successful upload response from onHttpSuccess inside a Message under the key
	 * "result".
	 */
	Handler handler = new UserPerfectInfoHandler(this);

	/**
	 * Process the image result returned from the chooser. Save the returned
	 * Uri.
	 * 
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	void handleImageResult(final Intent returnedIntent)
			throws FileNotFoundException, IOException {
		// A null intent leaves imageUri as it was.
		if (returnedIntent != null) {
			Uri imageUri = returnedIntent.getData();
			if (Build.VERSION.SDK_INT >= 19) {
				// Only media-provider document Uris are rewritten to a MediaStore content Uri;
				// other Uris go to resolveImageUri unchanged.
				if (DocumentsContract.isDocumentUri(activity, imageUri)
						&& "com.android.providers.media.documents"
								.equals(imageUri.getAuthority())) {
					// The document id is "image:<row id>" of the picked image in the collection.
					imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							Long.parseLong(DocumentsContract.getDocumentId(imageUri).split(":")[1]));
				}
			}
			// The local variable shadows the field, so "this." is needed for the result to reach
			// the field used by the crop upload.
			this.imageUri = ImagePicker.resolveImageUri(activity, imageUri);
		}
	}

	/**
	 * Sets the image Uri from a newly created capture file.
	 */
	final void createCaptureUri() {
		// Builds a fresh capture file and stores its resolved Uri so a later crop result can
		// upload from imageUri.
		File mFileTemp = ImagePicker.createCaptureFile();
		Uri tempUri = Uri.fromFile(mFileTemp);
		imageUri = ImagePicker.resolveImageUri(activity, tempUri);
	}

	@Click({ R.id.user_bun_register, R.id.btn_public_back, R.id.iv_user_icon })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_bun_register:
			String username = nameInput.getText().toString();
			// The blank check uses the trimmed name but the untrimmed text is saved, so " Amy " is
			// sent with its spaces.
			if (username.trim().equals("")) {
				showToast("昵称不能为空！请输入昵称后，点击完成按钮");
			} else {
				getUserInfo().setName(username);
				// Step one of the submit chain: its response triggers getUserInfo, and headerImg
				// is sent with whatever value the field holds now.
				saveRequestId = ServerApi.updateProfile(activity, setTag(),
						getUserInfo().getName(), getUserInfo().getSex(),
						headerImg);
				AppUtils.showLoading(activity);
				EventTracker.onEvent(this,
						"regist_information_finish");// 点击完成注册
			}
			break;
		case R.id.btn_public_back:
			finish();
			break;
		case R.id.iv_user_icon:
			ImagePicker.chooseImage(activity);
			EventTracker.onEvent(this, "regist_information_head");// 点击头像
			break;
		default:
			break;
		}

	}

	@Override
	public <T> void onHttpSuccess(long requestId, JSONObject rawObject,
			T resultObject) {
		// Final step: the fresh profile is stored as JSON in UserPreferences and headerImg is
		// reread from it; a failed result only dismisses loading.
		if (updateRequestId == requestId) {
			AppUtils.dismissLoading();
			GetUserInfo_Response result = (GetUserInfo_Response) resultObject;
			if (result.isSuccess()) {
				UserPreferences.setUserInfoJson(UserPreferences.userInfoToJson(result
						.getUserInfo()));
				headerImg = UserPreferences.getUserInfo().getHeaderImg();
				showToast("修改成功");
				if (Wallet_Activity.instance != null) {
					Wallet_Activity.instance.finish();
				}
				Wallet_Activity.start(activity);
				finish();
			}

		}
		if (saveRequestId == requestId) {
			// Loading is dismissed here even on success, so the getUserInfo request that follows
			// runs without the indicator.
			AppUtils.dismissLoading();
			BaseResponse result = (BaseResponse) resultObject;
			if (result.getCode() == 0) {
				updateRequestId = ServerApi.getUserInfo(activity, setTag());
			} else {
				showToast(result.getDesc());
			}
		}
		if (uploadRequestId == requestId) {
			AppUtils.dismissLoading();
			UpIcon_Response result = (UpIcon_Response) resultObject;
			if (result.getCode() == 0) {
				// The upload result travels to the handler as a Serializable in the message data
				// under "result".
				Message messageForUploadIcon = new Message();
				Bundle extrasForUploadIcon = new Bundle();
				extrasForUploadIcon.putSerializable("result", result);
				messageForUploadIcon.setData(extrasForUploadIcon);
				handler.sendMessage(messageForUploadIcon);
			} else {
				AppUtils.showToast(this, result.getDesc());
				Logger.info(setTag(), result.getCode() + "-"
						+ result.getDesc());
			}
		}
	}

	@Override
	public void onHttpError(long requestId, VolleyError error) {
		// One generic toast covers failures of all three requests.
		AppUtils.dismissLoading();
		showToast("网络不给力,请检查网络后重试!");
		error.printStackTrace();
	}

	@Override
	public String setTag() {
		return this.getClass().getSimpleName();
	}

	/**
	 * Lazy creation: the first call with a null field makes a new UserInfo, so callers always
	 * receive a non-null object.
	 */
	public UserInfo getUserInfo() {
		if (userInfo == null) {
			userInfo = new UserInfo();
		}
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Image file uri
	 */
	private Uri imageUri;
	/**
	 * Created in initUI; until then it is null.
	 */
	AQuery query;

	/**
	 * umeng analytic
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking uses the same name as in onPause so start and end match.
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
		EventTracker.onEvent(this, "regist_information");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

}
