/*
 * Shows a dialog-style screen for sharing a red envelope coupon whose details come from the copy
 * cached in UserPreferences. After the views are bound, initData reads that copy and initUI fills
 * in the title, merchant name and logo. Pressing share first makes sure a user id is known,
 * fetching user info from the server when none is stored. share() then builds the link and text
 * and posts the share step to the main thread while a loading indicator shows, and onResume clears
 * that indicator when the screen comes back.
 */
package com.dorvobex.zailai.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.config.ApiUrls;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.RedEnvelope_Entity;
import com.dorvobex.zailai.http.respose.GetUserInfo_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.util.StringUtils;
import com.dorvobex.zailai.view.dialog.DialogUtils;
import com.dorvobex.zailai.view.circleImageView.CircleImageView;
import com.android.volley.VolleyError;
import com.androidquery.AQuery;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Dialog that offers to share the red envelope coupon cached locally.
 */
@EActivity(R.layout.activity_dialog_share_red_packet)
public class CouponInfo_RedPaketDialog_Activity extends BaseActivity {

    /**
     * Records the share_lucky event and opens the dialog subclass for a result with request code
     * 1010 and zoom animations; no extras are added.
     */
    public static void start(Activity activity){
        EventTracker.onEvent(activity, "share_lucky");
        Intent mIntent = new Intent();
        mIntent.setClass(activity, CouponInfo_RedPaketDialog_Activity_.class);
        ActivityNavigator.getInstance().startActivityForResultWithAnim(activity, mIntent, 1010, R.anim.zoom_in, R.anim.zoom_out);
    }

	private static final String KEY_TICKET_NAME="ticketName";
	private static final String KEY_MERCHANT_NAME="merchantName";
	private static final String KEY_MERCHANT_ID="merchantId";
	private static final String KEY_MERCHANT_LOGO="merchantLogo";

	/**
	 * Same launch as the one-argument start, also putting the four values as String extras under
	 * the KEY_ constants below.
	 */
	public static void start(Activity activity, String ticketName, String merchantName,String merchantLogo, String merchantId) {
        EventTracker.onEvent(activity, "share_lucky");
		Intent mIntent = new Intent();
		mIntent.setClass(activity, CouponInfo_RedPaketDialog_Activity_.class);
		mIntent.putExtra(KEY_TICKET_NAME,ticketName);
		mIntent.putExtra(KEY_MERCHANT_NAME,merchantName);
		mIntent.putExtra(KEY_MERCHANT_LOGO,merchantLogo);
		mIntent.putExtra(KEY_MERCHANT_ID,merchantId);
		ActivityNavigator.getInstance().startActivityForResultWithAnim(activity, mIntent, 1010, R.anim.zoom_in, R.anim.zoom_out);
	}

    @ViewById
    TextView tv_dialog_share_merchant_name;

    @ViewById
    CircleImageView iv_dialog_share_icon;

    @ViewById
    TextView tv_dialog_share_throw;

    @ViewById
    Button bun_red_Envelope_close;

    @ViewById
    Button bun_dialog_share;

    @ViewById
    TextView tv_dailog_share_title;

    /**
     * Holds the id of the pending getUserInfo request; onHttpSuccess ignores any response whose id
     * differs.
     */
    long requestId;
	private String merchantName = "";
	private String merchantLogo = "" ;
	private String ticketName = ""; 
	String shareUrl = "";
	String shareText = "";
	String defaultShareText = "这是我刚消费获得的优惠券，这家店不错哦!";
	private String merchantId = "" ;
    /**
     * Stays empty until onClick reads it from UserPreferences or onHttpSuccess takes it from the
     * server response; share() puts it in the link as senderId.
     */
    private String userId = "";


    /**
     * Each flag causes one AppUtils.dismissLoading() call on the next onResume and is then cleared.
     * If both are set, the refresh runs twice.
     */
    private boolean pendingReload = false;
    /**
     * Set by share() right after it shows the loading indicator.
     */
    private boolean pendingShareReload = false;


    @Override
    protected void onResume() {
        super.onResume();
        if (pendingReload) {
            AppUtils.dismissLoading();
            pendingReload = false;
        }

        if (pendingShareReload) {
            AppUtils.dismissLoading();
            pendingShareReload = false;
        }

        // Page timing is opened here and closed in onPause under the same page name, so the two
        // names must match.
        MobclickAgent.onPageStart("SplashScreen"); //统计页面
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
    protected void initData() {
        // Values come only from the cached red envelope, so whatever was last stored in
        // UserPreferences is what the dialog shows and shares.
        RedEnvelope_Entity redEnvelope_entity = UserPreferences.getRedEnvelope();
        ticketName = redEnvelope_entity.getTicketName();
        merchantName = redEnvelope_entity.getMerchantName();
        merchantLogo = redEnvelope_entity.getMerchantLogo();
        merchantId = redEnvelope_entity.getMerchantId();
        Logger.info("CouponShare", "从本地缓存获取的红包信息-->"+redEnvelope_entity);
        // initUI runs after the fields are assigned because it reads them.
        initUI();
    }

    @Override
    protected void initUI() {
        // Each value is applied only when non-empty, so an empty value leaves the layout's own
        // text or image in place.
        if (!StringUtils.isEmpty(ticketName)) {
            tv_dailog_share_title.setText(ticketName);
        }
        if (!StringUtils.isEmpty(merchantName)) {
            tv_dialog_share_merchant_name.setText(merchantName);
        }
        if (!StringUtils.isEmpty(merchantLogo)) {

            AppUtils.loadImage(new AQuery(this),iv_dialog_share_icon, merchantLogo, R.drawable.item_my_wallet_default_merchant_logo);
        }
    }

    @Override
    @Click({R.id.bun_red_Envelope_close, R.id.bun_dialog_share,R.id.tv_dialog_share_throw})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bun_red_Envelope_close:
                finish();
                break;
            case R.id.bun_dialog_share:
                // The id is read fresh from UserPreferences on each press; when none is stored,
                // sharing waits for the user info request and runs from onHttpSuccess.
                userId = UserPreferences.getUserId();
                if (StringUtils.isEmpty(userId)){
                    requestId = ServerApi.getUserInfo(this,setTag());
                }else{
                    share();
                }

                break;
            case R.id.tv_dialog_share_throw:
                DialogUtils.showConfirmDialog(this, new RedPaketDialogCallback(this));
                break;
        }
    }

    public void share(){
        // Example: merchantId "42" and userId "7" give ENVELOPE_HTML_URL +
        // "?merchantId=42&senderId=7".
        shareUrl = ApiUrls.ENVELOPE_HTML_URL+"?merchantId="+merchantId+"&senderId="+userId;
        // The share text is a fixed prefix followed directly by the merchant name and then the
        // ticket name, with no separator.
        shareText = "送你"+ merchantName + ticketName;
        AppUtils.showLoading(activity);
        // Posting, even with a 1 ms delay, defers ShareDialogRunnable to a later turn of the main
        // looper, after the current click handling returns.
        new Handler(activity.getMainLooper()).postDelayed(new ShareDialogRunnable(this),1);
        // With this flag set, the next onResume dismisses the loading indicator shown above.
        pendingShareReload = true;
    }


    @Override
    public <T> void onHttpSuccess(long requestId, JSONObject jsonObject, T response) {

        // Only the response to the request started in onClick is handled; the cast assumes that
        // response is a GetUserInfo_Response.
        if (this.requestId==requestId){
            GetUserInfo_Response userInfoResponse = (GetUserInfo_Response) response;
            if (userInfoResponse.isSuccess()){
                // The user info is cached as JSON and its uid stored before share(), so the next
                // press finds a user id and skips the request.
                UserPreferences.setUserInfoJson(UserPreferences.userInfoToJson(userInfoResponse.getUserInfo()));
                UserPreferences.setUserId(userInfoResponse.getUserInfo().getUid());
				userId = userInfoResponse.getUserInfo().getUid();
                share();
            }
        }
    }



    @Override
    public void onHttpError(long requestId, VolleyError error) {

    }

    @Override
    public String setTag(){
        return getClass().getSimpleName();
    }


}
