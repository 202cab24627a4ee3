/*
 * HTTP callback for inviting a friend. It always hides the loading indicator first. On a response
 * code of 0 it shares the given page address to WeChat with ShareHelper's slogan and invite text;
 * otherwise it shows the server's description. Network errors show a fixed retry hint.
 */
package com.dorvobex.zailai.util;

import android.content.Context;

import com.android.volley.VolleyError;
import com.dorvobex.zailai.http.base.HttpResultCallback;
import com.dorvobex.zailai.http.respose.CheckHasTicket_Response;

import org.json.JSONObject;

/**
 * 邀请好友：检查卡券后把分享钱包页面发给微信好友
 */
class InviteCallback implements HttpResultCallback {
    final Context context;
    final String url;

    InviteCallback(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public <T> void onHttpSuccess(long requestId, JSONObject result, T resultObject) {
        AppUtils.dismissLoading();
        // The result object is expected to be a CheckHasTicket_Response; any other type fails this
        // cast.
        CheckHasTicket_Response response = (CheckHasTicket_Response) resultObject;
        if (response.getCode() == 0) {
            ShareHelper.shareToWechat(context, url, ShareHelper.slogan, ShareHelper.inviteText);
        } else {
            AppUtils.showToast(context, response.getDesc());
        }
    }

    @Override
    public void onHttpError(long requestId, VolleyError error) {
        AppUtils.dismissLoading();
        AppUtils.showToast(context, "网络不给力,请检查网络后重试!");
    }
}
