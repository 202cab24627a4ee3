/*
 * Lets a signed-in user edit nickname, sex and avatar. On open it loads the profile from the
 * server, caches it in UserPreferences and fills the form. The avatar is picked by camera or
 * gallery, cropped to iconUri and uploaded, and a successful upload reply is handed to
 * uploadHandler. Confirming sends the profile update with the current headerImage, then fetches
 * the profile again, caches it and closes the screen; request id fields route each server reply in
 * onHttpSuccess.
 */
package com.dorvobex.zailai.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.UserInfo;
import com.dorvobex.zailai.http.respose.GetUserInfo_Response;
import com.dorvobex.zailai.http.respose.UpIcon_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.util.ImagePicker;
import com.dorvobex.zailai.util.Logger;
import com.android.volley.VolleyError;
import com.androidquery.AQuery;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/** 
 * @Description: 个人信息修改
 */
@EActivity(R.layout.activity_user_update_info)
public class UserUpdateInfoActivity extends BaseActivity {
	
	private static final String EXTRA_TITLE = "title";
	
	@ViewById TextView titleView;
	@ViewById Button backButton;
	@ViewById ImageView iconView;
	@ViewById LinearLayout passwordLayout;
	@ViewById TextView phoneView;
	@ViewById TextView nameView;
	@ViewById RadioButton maleRadio;
	@ViewById RadioButton femaleRadio;
	@ViewById Button confirmButton;
	@ViewById ImageView headerImageView;
	
	private String title = "";
	private UserInfo userInfo;
	/**
	 * Avatar address sent with the profile update; filled from the loaded profile, and again from
	 * preferences after the reload.
	 */
	String headerImage = "";

	long getUserInfoRequestId;
	long updateInfoRequestId;
	long uploadIconRequestId;
	long reloadUserInfoRequestId;
	/**
	 * Crop target written by handleImageResult or prepareCameraUri and uploaded when the crop
	 * result arrives.
	 */
	private Uri iconUri;
	/**
	 * Handler given this activity; successful upload replies are passed to it as a message.
	 */
	Handler uploadHandler = new UpdateIconHandler(this);
	
	AQuery imageLoader;
	
    /** 打开修改资料页面
     * @param activity 当前activity
     */
    public static void start(Activity activity){
		
		Intent intent = new Intent();

		// The title is fixed here and read back by initUI.
		intent.putExtra(EXTRA_TITLE, "修改资料");
	    intent.setClass(activity, UserUpdateInfoActivity_.class);

	    ActivityNavigator.getInstance().startActivity(activity, intent);
    }
    
    @AfterViews
	@Override
	protected void initUI() {
		this.title = getIntent().getStringExtra(EXTRA_TITLE);
		imageLoader = new AQuery(activity);
		titleView.setText(title);
		this.initData();
	}

	@Override
	protected void initData() {
		// Loading stays shown until the profile reply or an error dismisses it.
		AppUtils.showLoading(activity);
		getUserInfoRequestId = ServerApi.getUserInfo(activity, setTag());
	}
	

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Camera and gallery results run their work on a worker thread to keep it off the UI thread.
			// The crop result uploads the image at iconUri.
			case ImagePicker.REQUEST_CAMERA:
				//后台处理耗时任务
				new Thread(new UpdateInfoTask(this)).start();//子线程做耗时操作
				break;

			case ImagePicker.REQUEST_GALLERY:
				new Thread(new UpdateInfoIntentTask(this, data)).start();//子线程做耗时操作
				break;
			case ImagePicker.REQUEST_CROP:
			
				// When offline, returns without uploading and leaves the cropped file at iconUri.
				if(!AppUtils.isNetworkAvailable(activity)){
					showToast("网络不给力,请检查网络后重试!");
					return;
				}
				
				// A null iconUri means no crop target was set, so nothing is uploaded.
				if(this.iconUri != null){
					ArrayList<String> paths = new ArrayList<String>();                          
					paths.add(this.iconUri.getPath());
					AppUtils.showLoading(activity);
					// Uploads a one-element path list; the returned id routes the reply to the
					// upload branch.
					uploadIconRequestId = AppUtils.uploadImages(activity, setTag(), paths, null);
				}
				break;
			default:
	
				break;
			}

		}
	}

	void handleImageResult(Intent data) throws FileNotFoundException, IOException {
		// A null result intent leaves iconUri unchanged; otherwise the picked uri is resolved and
		// sent to cropping, and the crop target becomes iconUri.
		if (data != null) {
			Uri uri = data.getData();
			this.iconUri = ImagePicker.cropImage(activity, ImagePicker.resolveUri(activity, uri));
		}


	}




	/**
	 * Builds a uri for a new capture file, starts cropping it and stores the crop target in
	 * iconUri.
	 */
	final void prepareCameraUri() {
		Uri uri = Uri.fromFile(ImagePicker.createCaptureFile());
		this.iconUri = ImagePicker.cropImage(activity, uri);
	}





	@Override
	@Click({R.id.iv_user_icon,R.id.ly_password,R.id.user_bun_confirm,R.id.btn_public_back})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_public_back:
			this.finish();
			break;

		case R.id.iv_user_icon:
			ImagePicker.chooseImage(activity);
			break;
        case R.id.ly_password:
        	UserUpdatePassActivity.start(activity);
            break;
        case R.id.user_bun_confirm: {//提交资料
				String name = nameView.getText().toString();
				// Blank or whitespace-only names are rejected before any request is sent.
				if(name.trim().equals("")){
					showToast("昵称不能为空！请输入昵称后，点击完成按钮");
				}else{
					// Male checked maps to 1 and anything else to 0; with female checked, for
					// example, 0 is sent.
					boolean sex = true;
					if(this.maleRadio.isChecked()){
						sex = true;
					}else{
						sex = false;
					}
					AppUtils.showLoading(activity);
					
					// Loading stays on through the update and through the reload that follows it.
					updateInfoRequestId = ServerApi.updateProfile(activity, setTag(), name, sex ? 1:0, this.headerImage);
					
				}
			}
			break;

		default:
			break;
		}
	}


	@Override
	public <T> void onHttpSuccess(long requestId, JSONObject obj, T result) {
		
		// Loading ends whatever the code; with code 0 but no user info, the form stays empty.
		if(getUserInfoRequestId == requestId){
			AppUtils.dismissLoading();
			GetUserInfo_Response response = (GetUserInfo_Response) result;
			if(response.getCode() == 0){
				if(response.getUserInfo() != null){
					this.userInfo = response.getUserInfo();
					
					UserPreferences.setUserInfoJson(UserPreferences.userInfoToJson(this.userInfo));
					
					nameView.setText(this.userInfo.getName());
					phoneView.setText(this.userInfo.getPhone());
					headerImage = this.userInfo.getHeaderImg();
					AppUtils.loadImage(imageLoader, headerImageView, this.userInfo.getHeaderImg(),R.drawable.activity_me_icon);
					
					// Sex 1 checks male; any other value checks female.
					if(this.userInfo.getSex() == 1){
						this.maleRadio.setChecked(true);
					}else{
						this.femaleRadio.setChecked(true);
					}
				}
			}else{
				AppUtils.showToast(this,response.getDesc());
				Logger.info(setTag(), response.getCode() + "-" + response.getDesc());
			}
		}

		// Reload after a successful update: it caches the fresh profile, syncs headerImage with
		// the cache and closes the screen; a failed reload only ends loading.
		if(reloadUserInfoRequestId == requestId){
			AppUtils.dismissLoading();
			GetUserInfo_Response response = (GetUserInfo_Response) result;
			if(response.isSuccess()){
				UserPreferences.setUserInfoJson(UserPreferences.userInfoToJson(response.getUserInfo()));
				this.headerImage = UserPreferences.getUserInfo().getHeaderImg();
				
				showToast("修改成功!");
				finish();
			}
		}
		
		if(updateInfoRequestId == requestId){
			BaseResponse response = (BaseResponse) result;
			if(response.isSuccess()){
				// Success does not close the screen yet; the reload branch above does that when
				// its reply arrives.
				reloadUserInfoRequestId = ServerApi.getUserInfo(activity, setTag());
			}else{
				AppUtils.showToast(this,response.getDesc());
				Logger.info(setTag(), response.getCode() + "-" + response.getDesc());
			}
		}

		if(uploadIconRequestId == requestId){
			AppUtils.dismissLoading();
			UpIcon_Response response = (UpIcon_Response) result;
			if(response.getCode() == 0){
				
				Message msg = new Message();
				Bundle bundle = new Bundle();
				// The whole reply travels in the bundle under "result" for uploadHandler.
				bundle.putSerializable("result", response);
				msg.setData(bundle);
				uploadHandler.sendMessage(msg);
				
			}else{
				AppUtils.showToast(this,response.getDesc());
				Logger.info(setTag(), response.getCode() + "-" + response.getDesc());
			}
		}
	}


	@Override
	public void onHttpError(long requestId, VolleyError error) {
		// Any failed request gets the same message.
		AppUtils.dismissLoading();
		showToast("网络不给力,请检查网络后重试!");
		error.printStackTrace();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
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
