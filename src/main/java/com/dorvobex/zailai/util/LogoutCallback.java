/*
 * Receives the reply to the id auth request sent by AppUtils.logout and shows the outcome as a
 * toast on the given context. A success stores the new access token; a rejected reply or a network
 * error opens a retry dialog that loops back into AppUtils.logout with the same tag and context.
 */
package com.dorvobex.zailai.util;

import android.content.Context;

import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.HttpResultCallback;
import com.dorvobex.zailai.http.respose.IdAuth_Response;
import com.dorvobex.zailai.view.dialog.DialogUtils;
import com.android.volley.VolleyError;

import org.json.JSONObject;

final class LogoutCallback implements HttpResultCallback {
    final String tag;
    final Context context;

    LogoutCallback(String tag, Context context) {
        this.tag = tag;
        this.context = context;
    }

    public <T> void onHttpSuccess(long requestId, JSONObject obj, T dat) {
        // dat is cast to IdAuth_Response, so this callback suits only the id auth request; code 0
        // is success, and any other code shows the server's desc.
        IdAuth_Response result = (IdAuth_Response) dat;
        if (result.getCode() == 0) {
            Logger.debug(tag, "getIdAuth====token====================> received");
            UserPreferences.setAccessToken(result.getAccessToken());
            AppUtils.showToast(context, "退出成功");
        } else {
            Logger.error(tag, result.getDesc());
            AppUtils.showToast(context, result.getDesc());
            DialogUtils.showRetryDialog(context, new LogoutRetryListener(this));
        }
    }


    public void onHttpError(long requestId, VolleyError error) {
        // Without an error message, a fixed text asking for a working network is shown instead.
        if (error.getMessage() != null) {
            Logger.error(tag, error.getMessage());
            AppUtils.showToast(context, error.getMessage());
        } else {
            error.printStackTrace();
            AppUtils.showToast(context, "退出登录失败，请确保网络可用后重试");
        }
        DialogUtils.showRetryDialog(context, new LogoutNetworkRetryListener(this));
    }
}
