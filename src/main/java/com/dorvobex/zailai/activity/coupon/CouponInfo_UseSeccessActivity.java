/*
 * Shows the result screen after a coupon is used, displaying the HTML tip and the record number
 * passed in the Intent, plus an optional red envelope. When a non-empty red envelope arrives,
 * initUI caches it as JSON in UserPreferences, the same store the share dialog's initData reads
 * its red envelope from, and logs the share_lucky event. The confirm button only closes the
 * screen.
 */
package com.dorvobex.zailai.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.entity.RedEnvelope_Entity;
import com.dorvobex.zailai.util.EventTracker;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_coupon_use_success)
public class CouponInfo_UseSeccessActivity extends BaseActivity {

    private static final String KEY_TIP = "tip";
    private static final String KEY_RED_ENVELOPE = "redEnvelope";
    private static final String KEY_RECORD_NO = "recordNo";
    private static final String KEY_TICKET_NAME = "ticketName";

    /**
     * Launches the subclass for a result with request code 1010 and zoom animations, passing the
     * red envelope as a Serializable extra.
     */
    public static void start(Activity activity, String tip,
                             String recordNo, RedEnvelope_Entity redEnvelope) {
        Intent mIntent = new Intent();
        mIntent.setClass(activity, CouponInfo_UseSeccessActivity_.class);
        mIntent.putExtra(KEY_TIP, tip);
        mIntent.putExtra(KEY_RECORD_NO, recordNo);
        mIntent.putExtra(KEY_RED_ENVELOPE, redEnvelope);
        ActivityNavigator.getInstance().startActivityForResultWithAnim(activity, mIntent,
                1010, R.anim.zoom_in, R.anim.zoom_out);
    }

    /**
     * Same launch with no red envelope extra, so initUI gets null for it and caches nothing.
     */
    public static void start(Activity activity, String tip,
                             String recordNo) {
        Intent mIntent = new Intent();
        mIntent.setClass(activity, CouponInfo_UseSeccessActivity_.class);
        mIntent.putExtra(KEY_TIP, tip);
        mIntent.putExtra(KEY_RECORD_NO, recordNo);
        ActivityNavigator.getInstance().startActivityForResultWithAnim(activity, mIntent,
                1010, R.anim.zoom_in, R.anim.zoom_out);
    }

    @ViewById
    public TextView activity_coupon_tip;

    @ViewById
    public TextView activity_coupon_num;

    @ViewById
    public Button activity_bun_confirm;
    
    private RedEnvelope_Entity redEnvelope;

    private String recordNo = "";
    
    private String tip = "";
    
    private String ticketName = "";
    
    private String merchantName = "";
    
    private String merchantId = "";
    
    @Override
    @AfterViews
    protected void initUI() {
        // The tip is parsed as HTML, so tags in it are rendered as formatting rather than shown as
        // text.
        String tip = getIntent().getStringExtra(KEY_TIP);
        activity_coupon_tip.setText(Html.fromHtml(tip));

        recordNo = getIntent().getStringExtra(KEY_RECORD_NO);
        // The fixed prefix is followed by the record number, so "A123" shows as 记录码A123.
        activity_coupon_num.setText("记录码"+recordNo);

        redEnvelope = (RedEnvelope_Entity) getIntent().getSerializableExtra(KEY_RED_ENVELOPE);

        // Both null and isEmpty() skip caching, so a red envelope cached earlier is left as it
        // was.
        if (!(redEnvelope == null || redEnvelope.isEmpty())) {
            UserPreferences.setRedEnvelopeJson(UserPreferences.redEnvelopeToJson(redEnvelope));
            EventTracker.onEvent(activity, "share_lucky");
        }
    }

    @Override
    protected void initData() {
        
    }

    @Override
    @Click({R.id.activity_bun_confirm})
    public void onClick(View v) {
        // Every click routed here closes the screen; only activity_bun_confirm is bound to this
        // method.
        finish();
    }

    @Override
    public <T> void onHttpSuccess(long requestId, JSONObject jsonObject, T response) {

    }

    @Override
    public void onHttpError(long requestId, VolleyError error) {

    }
    
    @Override
    protected void onResume() {
        super.onResume();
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
    public String setTag(){
        // Returns the runtime class name; for instances started through start(), this is
        // "CouponInfo_UseSeccessActivity_".
        return getClass().getSimpleName();
    }
}
