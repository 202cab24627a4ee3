/*
 * Coupon redemption screen: pressing five fingers on the screen records their coordinates, asks
 * for an amount when the coupon type needs one, and sends a use request carrying the points and
 * the amount. Meanwhile an icon plays a three-step scale animation, driven by
 * UseViewAnimationListener through animationStage. The server reply is handled only when the
 * animation is idle or on its last step, with responseReady tracking whether a reply is waiting.
 * handleUseResult then either sets a result and opens the success screen, or reports the outcome
 * through toasts and dialogs. The requesting flag keeps at most one use request in flight.
 */
package com.dorvobex.zailai.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.util.audio.SoundPlayer;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.Point_Entity;
import com.dorvobex.zailai.http.entity.RedEnvelope_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.http.respose.UseTicket_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.util.StringUtils;
import com.dorvobex.zailai.util.VibrateUtils;
import com.dorvobex.zailai.view.dialog.DialogUtils;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 积分抵 金额，存值抵
 */
@EActivity(R.layout.activity_use_view)
public class CouponInfo_UseViewAcitivty extends BaseActivity {

    /**
     * Extra keys: couponType and targetTicket are read in initData, while targetTicketId and
     * numerical only go into the result intent.
     */
    private static final String EXTRA_COUPON_TYPE = "couponType";
    private static final String EXTRA_TARGET_TICKET_ID = "targetTicketId";
    /**
     * Result code set by handleUseResult on success; start and startWithTicket launch this screen
     * with request code 1010.
     */
    public static final int RESULT_USED = 1001;
    private static final String EXTRA_NUMERICAL = "numerical";
    private static final String EXTRA_TARGET_TICKET = "targetTicket";

    private SoundPlayer soundPlayer;
    private UseTicket_Response useTicketResponse;
    /**
     * Coordinates of the latest five-finger press; onTouchEvent clears and refills it, and every
     * use request sends it.
     */
    private ArrayList<Point_Entity> touchPoints = new ArrayList<>();
    /**
     * Id returned by the use request; the HTTP callbacks compare against it so that replies to
     * other requests do not touch the request state.
     */
    long ticketRequestId;
    Ticket_Entity targetTicket;
    /**
     * Amount or points accepted by an input callback; it stays at its default zero for coupon
     * types that skip the prompt, and is reused in the result intent and the success text.
     */
    double numericalValue;
    @ViewById
    Button closeButton;
    @ViewById
    ImageView iconView;
    private Coupon_Enum couponType;
    /**
     * True from sending a use request until its success or error callback runs, so further
     * five-finger presses send nothing meanwhile.
     */
    boolean requesting = false;
    /**
     * 0 means idle; 1, 2 and 3 mark the scale_to_big, scale_to_small and scale_to_return steps,
     * advanced by UseViewAnimationListener.
     */
    int animationStage = 0;
    /**
     * Set once the current request's reply has arrived, so the end of step 2 knows whether to
     * handle it; reset on each new five-finger press.
     */
    boolean responseReady = false;
    /**
     * One listener is shared by every animation step, so each step's end callback starts the next
     * step.
     */
    Animation.AnimationListener animationListener = new UseViewAnimationListener(this);


    /**
     * Launches the subclass with request code 1010 and the zoom transitions, but passes no coupon
     * type or ticket extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CouponInfo_UseViewAcitivty_.class);
        ActivityNavigator.getInstance().startActivityForResultWithAnim(activity, intent, 1010, R.anim.zoom_in, R.anim.zoom_out);
    }

    /**
     * The coupon type and ticket travel as serializable extras, which initData reads back.
     */
    public static void startWithTicket(Activity context, Coupon_Enum couponType, Ticket_Entity ticket) {
        Intent intent = new Intent();
        intent.setClass(context, CouponInfo_UseViewAcitivty_.class);
        intent.putExtra(EXTRA_COUPON_TYPE, couponType);
        intent.putExtra(EXTRA_TARGET_TICKET, ticket);
        ActivityNavigator.getInstance().startActivityForResultWithAnim(context, intent, 1010, R.anim.zoom_in, R.anim.zoom_out);
    }

    /**
     * Runs after the views are bound, because the subclass calls it from onViewChanged. It reads
     * the launch extras and creates the sound player used on each five-finger press.
     */
    @AfterViews
    @Override
    protected void initData() {
        couponType = (Coupon_Enum) getIntent().getSerializableExtra(EXTRA_COUPON_TYPE);
        targetTicket = (Ticket_Entity) getIntent().getSerializableExtra(EXTRA_TARGET_TICKET);
        soundPlayer = new SoundPlayer(activity);
    }

    @Override
    protected void initUI() {
    }

    /**
     * 按券类型提示输入金额或积分，其它类型直接提交使用
     */
    public void promptAmount() {
        // STORE and INTEGRATION open an input dialog whose callback checks the amount before
        // calling submitUse; every other type submits at once with amount 0.
        switch (couponType) {
            case STORE:
                DialogUtils.showStoreInputDialog(activity, new StoreValueCallback(this));
                break;
            case INTEGRATION:
                DialogUtils.showPointsInputDialog(activity, new IntegrationCallback(this));
                break;
            case COUCHER:
            case DISCOUNT:
            case PRINTING:
            case GIFT_CERTIFICATE:
            case COUNT:
                submitUse(0);
                break;
            default:
                submitUse(0);
                break;
        }
    }

    void submitUse(double costAmount) {
        // Ignored while a request is pending; onHttpSuccess or onHttpError clears the flag for the
        // matching request id.
        if (!requesting) {
            requesting = true;
            AppUtils.showLoading(activity);
            // Sends whatever touchPoints holds when this runs, so a dialog confirmed later uses
            // the points of the latest press.
            ticketRequestId = ServerApi.useTicketWithCondition(activity, Tag, targetTicket.getId(), touchPoints, costAmount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // POINTER_DOWN fires for each added finger, so the count reaches 5 as the fifth finger
            // lands; a sixth finger gives 6 and is ignored.
            case MotionEvent.ACTION_POINTER_DOWN:
                int pointCount = event.getPointerCount();
                // 五个手指同时按下屏幕
                if (pointCount == 5) {
                    Logger.info(getClass().getSimpleName(), "================================");
                    // Drops the points of any earlier press so that exactly five are sent.
                    touchPoints.clear();
                    for (int i = 0; i < pointCount; i++) {
                        Point_Entity entity = new Point_Entity();
                        entity.setX(event.getX(i));
                        entity.setY(event.getY(i));
                        touchPoints.add(entity);
                        Logger.info(getClass().getSimpleName(), "点" + (i + 1) + "  x:" + touchPoints.get(i).getX() + " - y:" + touchPoints.get(i).getY());
                    }
                    // Reset before a new attempt so that the end of step 2 waits for this
                    // attempt's reply.
                    responseReady = false;
                    // Runs before the animation starts; for types without a prompt this sends the
                    // request at once, so the reply can arrive during any animation step.
                    promptAmount();
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scale_to_big);
                    animation.setAnimationListener(animationListener);
                    iconView.startAnimation(animation);
                    animationStage = 1;
                    soundPlayer.play(R.raw.get_coupon);
                    VibrateUtils.vibrate(activity, 300L);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isFinish;
        // Only the first back-key down event finishes the screen with the zoom transition; repeats
        // and key-up events get the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) { // 返回键
            finish();
            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
            isFinish = true;
        } else {
            isFinish = super.dispatchKeyEvent(event);
        }
        return isFinish;
    }

    @Override
    public <T> void onHttpSuccess(long requestId, JSONObject requestInfo, T response) {
        AppUtils.dismissLoading();
        // The loading indicator is dismissed for any reply, but only the use request's reply
        // changes state.
        if (requestId == ticketRequestId) {
            Logger.error(setTag(), "comfirmTicketFlag-->onHttpSuccess");
            requesting = false;
            responseReady = true;
            useTicketResponse = (UseTicket_Response) response;
            // 第二段动画结束后才到达的结果不会再由动画回调处理
            if (animationStage == 0 || animationStage == 3) {
                handleUseResult();
            }
        }
    }

    final void handleUseResult() {
        // Does nothing until a reply has been stored.
        if (useTicketResponse != null) {
            if (useTicketResponse.getCode() == 0) {
                // Valid results 0 and 3 count as success; 1, 2, 4 and 6 each show their own toast
                // or dialog; any other value is only logged.
                switch (useTicketResponse.getValidResult()) {
                    case 0:
                    case 3:
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_COUPON_TYPE, couponType);
                        intent.putExtra(EXTRA_TARGET_TICKET_ID, targetTicket.getId());
                        intent.putExtra(EXTRA_NUMERICAL, numericalValue);
                        // The result is set before finish, so the caller that used request code
                        // 1010 receives RESULT_USED with the type, ticket id and amount.
                        setResult(RESULT_USED, intent);

                        //判断是否有红包
                        String recordNo = useTicketResponse.getRecordNo();
                        String ticketName = useTicketResponse.getTicketName();

                        // 红包不为空
                        if (!StringUtils.isEmpty(ticketName)) {
                            RedEnvelope_Entity red = new RedEnvelope_Entity();
                            red.setTicketName(ticketName);

                            // Merchant fields are filled only when CouponInfo_Activity holds
                            // merchant info; otherwise the envelope carries just the ticket name.
                            if(CouponInfo_Activity.getMerchantInfo() !=null) {
                                red.setMerchantName(CouponInfo_Activity.getMerchantInfo().getMerchantName());
                                red.setMerchantId(CouponInfo_Activity.getMerchantInfo().getId());
                                red.setMerchantLogo(CouponInfo_Activity.getMerchantInfo().getLogo().getUrl());
                            }

                            Logger.info("CouponLog","CouponInfo_UseViewAcitivty-->RedEnvelope_Entity="+red);
                            // 跳转到带红包的成功页面
                            CouponInfo_UseSeccessActivity.start(this, getUsedText(), recordNo, red);

                        } else {
                           // 红包为空，跳转到普通的成功页面
                            CouponInfo_UseSeccessActivity.start(this, getUsedText(), recordNo);
                        }

                        // Closes this screen after the success screen starts, in both branches.
                        finish();
                        break;
                    case 1:
                        showToastLong("印章识别失败!");
                        break;
                    case 2:
                        // Confirming this dialog finishes the screen through
                        // ConfirmFinishCallback.
                        DialogUtils.showInvalidCouponDialog(this, useTicketResponse.getMerchantName(), new ConfirmFinishCallback(this));
                        break;
                    case 4:
                        // EmptyConfirmCallback does nothing, so the screen stays open for another
                        // press.
                        DialogUtils.showConfirmDialog(this, "请使用核销专用的印章", "确定", new EmptyConfirmCallback(this));
                        break;
                    case 6:
                        showToastLong("印章已被冻结");
                        break;
                    default:
                        Logger.error(setTag(), "返回编码不正确");
                        break;
                }
            } else {
                // For a non-zero code, the description is shown only when it is non-empty, and it
                // is logged together with the code either way.
                if (!StringUtils.isEmpty(useTicketResponse.getDesc())) {
                    showToastLong(useTicketResponse.getDesc());
                }
                Logger.error(setTag(), useTicketResponse.getCode() + "-" + useTicketResponse.getDesc());
            }
        }
    }

    @Override
    public void onHttpError(long requestId, VolleyError error) {
        AppUtils.dismissLoading();
        showToastLong("网络不给力,请检查网络后重试!");
        error.printStackTrace();
        // Only a failure of the use request clears requesting, so another press can retry; the
        // network toast appears for any failed request.
        if (requestId == ticketRequestId) {
            requesting = false;
        }
    }

    @Override
    @Click(R.id.iv_useView_close)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_useView_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public String setTag() {
        return getClass().getSimpleName();
    }

    /**
     * Builds the HTML-coloured text for the success screen. STORE keeps the double form, so 12
     * shows as 12.0 and 12.5 as 12.5, each followed by the yuan suffix; INTEGRATION casts to int,
     * so 300.0 shows as 300.
     */
    public String getUsedText() {
        String keyWord = "";
        switch (couponType) {
            case STORE:
                keyWord = "<font color=#E62F17>" + numericalValue + "</font>元已使用";
                break;
            case INTEGRATION:
                keyWord = "<font color=#E62F17>" + (int)numericalValue + "</font>积分已使用";
                break;
            case COUCHER:
            case DISCOUNT:
            case PRINTING:
            case GIFT_CERTIFICATE:
                keyWord = targetTicket.getTicketName() + "已使用";
                break;
            case COUNT:
                keyWord = "<font color=#E62F17>1</font>次已使用";
                break;
            default:
                keyWord = "您的券已使用";
                break;
        }
        return keyWord;
    }

    /**
     * Maps the coupon type to its Chinese card name; any type not listed here, GIFT_CERTIFICATE
     * among them, gives an empty string.
     */
    public String getCouponTypeName() {
        String couponTypeName = "";
        switch (couponType) {
            case STORE:
                couponTypeName = "储值卡";
                break;
            case INTEGRATION:
                couponTypeName = "积分卡";
                break;
            case COUCHER:
                couponTypeName = "代金券";
                break;
            case DISCOUNT:
                couponTypeName = "打折卡";
                break;
            case PRINTING:
                couponTypeName = "印花卡";
                break;
            case COUNT:
                couponTypeName = "计次卡";
                break;
        }
        return couponTypeName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page and session tracking; onPause ends both under the same page
        // name.
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }
}
