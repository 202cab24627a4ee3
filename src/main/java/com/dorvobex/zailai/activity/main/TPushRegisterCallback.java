/*
 * Receives the outcome of push-service registration. Both outcomes log the details and post the
 * same text to the activity's handlerMessage target. Success also reads the cached registration
 * info and stores the token locally.
 */
package com.dorvobex.zailai.activity.main;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.service.cache.CacheManager;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.util.Logger;

/**
 * 注册Push服务，以便准备接受信鸽Push
 */
class TPushRegisterCallback implements XGIOperateCallback {
	final Main_Activity mainActivity;

	TPushRegisterCallback(final Main_Activity activity) {
		mainActivity = activity;
	}

	@Override
	public void onFail(final Object data, final int errCode, final String msg) {
		Logger.warn("TPush", "+++ register push fail. token:" + data + ", errCode:" + errCode + ",msg:"
				+ msg);
		mainActivity.handlerMessage.obj = "+++ register push fail. token:" + data + ", errCode:" + errCode
				+ ",msg:" + msg;
		// sendToTarget hands the prepared Message, with the text in obj, to the Handler it belongs
		// to.
		mainActivity.handlerMessage.sendToTarget();
	}

	@Override
	public void onSuccess(final Object data, final int flag) {
		Logger.warn("TPush", "+++ register push sucess. token:" + data);
		mainActivity.handlerMessage.obj = "+++ register push sucess. token:" + data;
		mainActivity.handlerMessage.sendToTarget();

		// The token is saved only on success, so a failed registration leaves any stored token
		// unchanged.
		CacheManager.getRegisterInfo(mainActivity.getApplicationContext());
		// 记录本地
		UserPreferences.setXgToken(data.toString());
	}
}
