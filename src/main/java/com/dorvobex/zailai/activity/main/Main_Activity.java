/*
 * Runs the home screen where the user presses a stamp onto the display: a five-finger touch
 * records the finger positions, plays an animation, sound and vibration, and sends the positions
 * with ServerApi.requestTicket. The ticket reply is kept in ticketResponse and, depending on
 * ticketStep, handled at once or later by processTicketResult. That method routes by validResult
 * either to claiming tickets (confirmTicket, GetCoupon_Activity, input dialogs) or to using wallet
 * tickets through CouponUseManager and useTicket. Every server reply arrives in onHttpSuccess or
 * onHttpError and is matched to its request by comparing its id with the stored request-id fields.
 */
package com.dorvobex.zailai.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity;
import com.dorvobex.zailai.activity.coupon.CouponInfo_UseSeccessActivity;
import com.dorvobex.zailai.activity.coupon.CouponInfo_UseViewAcitivty;
import com.dorvobex.zailai.activity.coupon.common.CouponUseManager;
import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.activity.wallet.Wallet_Activity;
import com.dorvobex.zailai.application.ZaiLaiApplication;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.Point_Entity;
import com.dorvobex.zailai.http.entity.RedEnvelope_Entity;
import com.dorvobex.zailai.http.entity.Result_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.http.respose.ConfirmTicket_Response;
import com.dorvobex.zailai.http.respose.FirstUse_Response;
import com.dorvobex.zailai.http.respose.GetUserInfo_Response;
import com.dorvobex.zailai.http.respose.IdAuth_Response;
import com.dorvobex.zailai.http.respose.Ticket_Response;
import com.dorvobex.zailai.http.respose.UnReadCount_Response;
import com.dorvobex.zailai.http.respose.UseTicket_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.util.StringUtils;
import com.dorvobex.zailai.util.VibrateUtils;
import com.dorvobex.zailai.util.audio.SoundPlayer;
import com.dorvobex.zailai.view.dialog.DialogUtils;
import com.android.volley.VolleyError;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.a_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_main)
public class Main_Activity extends BaseActivity implements CouponUseManager.OnCouponUseListener {

	 /**
	  * Shown when the server answers with validResult 1, both for a ticket request and for a
	  * useTicket request.
	  */
	 private static final String SEAL_RECOGNITION_FAILED_MSG = "印章识别失败!";

	/**
	 * Starts the AndroidAnnotations-generated subclass Main_Activity_ through ActivityNavigator
	 * with request code 1010, so the calling activity receives this screen's result.
	 */
	public static void launch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, Main_Activity_.class);
        ActivityNavigator.getInstance().startActivityForResult(activity, intent, 1010);
    }

	/**
	 * Ids returned by ServerApi calls. onHttpSuccess and onHttpError compare each incoming id
	 * against these fields to decide how to cast and handle the response.
	 */
	long ticketRequestId;
	long userInfoRequestId;
	long unreadCountRequestId;
	long firstUseRequestId;
	long tokenRequestId;
	long confirmTicketRequestId;
	private SoundPlayer soundPlayer;
	/**
	 * Finger positions from the last five-finger touch. They are sent with the ticket request,
	 * with a later useTicket request and to UseWallet_Activity, so the same press is reported
	 * throughout one flow.
	 */
	private ArrayList<Point_Entity> touchPoints = new ArrayList<>();
	/**
	 * Set when a five-finger press starts a ticket request. It blocks further presses and
	 * single-finger gestures until the ticket reply or error arrives, or onResume clears it.
	 */
	private boolean isGettingTicket = false;
	boolean touchLocked = false;
	int ticketStep = 0;
	boolean ticketReceived = false;
	/**
	 * Starts as an empty response and is replaced by a fresh one after each processTicketResult,
	 * so a reply is processed at most once.
	 */
	private Ticket_Response ticketResponse = new Ticket_Response();
	@ViewById
	RelativeLayout netPromptLayout;
	@ViewById
	RelativeLayout barLayout;
	@ViewById
	ImageView stampImage;
	@ViewById
	TextView unreadBadge;
	@ViewById
	TextView friendPromptText;
	@ViewById
	TextView redEnvelopeText;
	@ViewById
	LinearLayout redEnvelopeLayout;
	@ViewById
	LinearLayout walletLayout;
	private String friendId = "";
	private String merchantId = "";
	Coupon_Enum couponType;
	CouponUseManager couponController;
	Message handlerMessage = null;
	GestureDetector gestureDetector;
	/**
	 * Created once and attached to every scale animation, so the same listener instance sees each
	 * stamp animation.
	 */
	Animation.AnimationListener animationListener = new ScaleAnimationListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The manager gets this activity as its OnCouponUseListener, so a chosen ticket comes back
		// through onCouponUsed.
		couponController = new CouponUseManager(activity, this);
		soundPlayer = new SoundPlayer(this.activity);
		initPush();
		new a_2(activity).c();
		// Sends the user-info request (only when logged in) and the first-use request. Their
		// replies are stored in UserPreferences by onHttpSuccess.
		initData();
		gestureDetector = new GestureDetector(this, new GestureListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.dismissLoading();
		// Clears the press locks so a ticket flow interrupted by leaving the screen does not block
		// the next press. ticketStep is left as it was.
		isGettingTicket = false;
		touchLocked = false;
		// Without a network the two prompts are hidden and only the network prompt shows. With a
		// network, the red-envelope prompt is set up after the friend prompt because it hides the
		// friend prompt when it appears.
		if (!AppUtils.isNetworkAvailable(activity)) {
			setNetPromptVisible(true);
			friendPromptText.setVisibility(View.GONE);
			redEnvelopeLayout.setVisibility(View.GONE);
		} else {
			setNetPromptVisible(false);
			showFriendPrompt();
			showRedEnvelopePrompt();
		}
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
		EventTracker.onEvent(this, "home");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		soundPlayer.release();
		super.onDestroy();
	}

	/**
	 * The retry dialog gets a MainRequestCallback, which is how a failed token request or failed
	 * authentication is offered again to the user.
	 */
	private void showAuthDialog() {
		DialogUtils.showRetryDialog(this.activity,
				new MainRequestCallback(this));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			switch (event.getAction()) {
				case KeyEvent.ACTION_DOWN:
					// Only the first down event of a Back press exits the app and consumes the
					// key. Repeats from a held key, and the up event, fall through to the default
					// handling.
					if (event.getRepeatCount() == 0) {
						AppUtils.exitApp(activity);
						return true;
					}
					break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int pointerCount = event.getPointerCount();
		switch (event.getActionMasked()) {
			// ACTION_POINTER_DOWN counts the pointer that just landed, so the check fires when the
			// fifth finger touches. A sixth finger gives a count of 6 and is ignored.
			case MotionEvent.ACTION_POINTER_DOWN:
				if (pointerCount == 5) {
					if (!isGettingTicket) {
						isGettingTicket = true;
						Logger.info(getClass().getSimpleName(),
								"================================");
						touchPoints.clear();
						// Stores the pointers in index order, so point i+1 in the log is pointer
						// index i of this event.
						for (int i = 0; i < pointerCount; ++i) {
							Point_Entity point = new Point_Entity();
							point.setX(event.getX(i));
							point.setY(event.getY(i));
							touchPoints.add(point);
							Logger.info(
									getClass().getSimpleName(),
									"点" + (i + 1) + "  x:" + touchPoints.get(i).getX()
											+ " - y:" + touchPoints.get(i).getY());
						}
						// Cleared before the request goes out so that the animation steps can tell
						// whether this press's reply has come back yet.
						ticketReceived = false;
						ticketRequestId = ServerApi.requestTicket(this.activity, setTag(),
								touchPoints);
						Animation anim = AnimationUtils.loadAnimation(
								this.activity, R.anim.scale_to_big);
						anim.setAnimationListener(animationListener);
						// 开始启动动画
						stampImage.startAnimation(anim);
						// While ticketStep is 1 or 2, a ticket response is stored but not
						// processed in onHttpSuccess. ticketReceived records that it has arrived.
						ticketStep = 1;
						soundPlayer.play(R.raw.get_coupon);
						// 震动
						VibrateUtils.vibrate(activity, 300L);
					}
				}
				break;
		}
		// Single-finger touches reach the gesture detector only while no ticket request is
		// running, so swipes cannot act during a stamp press.
		if (pointerCount == 1 && !isGettingTicket) {
			gestureDetector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	private void initPush() {
		XGPushConfig.enableDebug(this, true);
		Logger.warn("TPush", "获取设备Token");
		// MainHandler holds the activity only weakly, so a message kept in handlerMessage does not
		// keep a finished activity alive.
		handlerMessage = new MainHandler(this).obtainMessage();
		// The push account is the locally created UUID until user info has been stored, and from
		// then on the stored user's IMEI.
		String account = "";
		if (StringUtils.isEmpty(UserPreferences.getUserInfoJson())) {
			account = UserPreferences.getOrCreateUuid();
		} else {
			account = UserPreferences.getUserInfo().getImei();
		}
		Logger.warn("TPush", account);
		XGPushManager
				.registerPush(getApplicationContext(), account,
						new TPushRegisterCallback(this));

		Context context = getApplicationContext();
		// Starts the push service explicitly after registering, using the application context so
		// the service is not tied to this activity.
		Intent service = new Intent(context, XGPushService.class);
		context.startService(service);

	}

	@Override
	@AfterViews
	protected void initUI() {
		initData();
	}

	private void setNetPromptVisible(boolean visible) {
		// Posts to the main looper, so it can be called from any thread. The visibility changes
		// only after the current main-thread work has finished.
		new Handler(getMainLooper()).post(new VisibilityRunnable(this, visible));
	}

	private void refreshUnreadBadge() {
		// Shows the badge only for a positive stored message count. onHttpSuccess stores 0 for any
		// non-positive unread count.
		if (UserPreferences.getMsgCount() > 0) {
			unreadBadge.setVisibility(View.VISIBLE);
		} else {
			unreadBadge.setVisibility(View.GONE);
		}
	}

	private void showFriendPrompt() {
		// The prompt appears only for the share channel, when the share message is enabled and the
		// user is not logged in.
		if (AppUtils.isShareChannel() && UserPreferences.isShowShareMsg() && !AppUtils.isLoggedIn()) {
			String text = "查看微信好友给您的卡券，猛戳这里！";
			Spannable sp = new SpannableString(text);
			// Splits the text at its last full-width comma. For this 17-character text the comma
			// is at index 11: chars 0–10 get the share color, the comma gets no color, and chars
			// 12–16 get red.
			sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_main_share_text)),
					0, text.lastIndexOf("，") + 1 - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.public_red_color)),
					text.lastIndexOf("，") + 1, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			// The underline ends one character early, so in the example it covers indices 12–15
			// and leaves out the final exclamation mark.
			sp.setSpan(new UnderlineSpan(),
					text.lastIndexOf("，") + 1, text.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			friendPromptText.setVisibility(View.VISIBLE);
			friendPromptText.setText(sp);
			friendPromptText.setOnClickListener(new RegisterClickListener(this));
		} else {
			friendPromptText.setVisibility(View.GONE);
		}
	}

	private void showRedEnvelopePrompt() {
		final String redEnvelopInfoStr = UserPreferences.getRedEnvelopeJson();
		Logger.debug("setHongBaoPrompt",
				"setHongBaoPrompt-->=redEnvelopInfoStr=" + redEnvelopInfoStr);
		// A non-empty stored red-envelope JSON means there is an envelope to show. The prompt then
		// replaces the friend prompt.
		if (!StringUtils.isEmpty(redEnvelopInfoStr)) {
			// 显示红包提示
			final RedEnvelope_Entity redEnvelope = UserPreferences.getRedEnvelope();
			// The merchant name comes first and may itself contain a comma. lastIndexOf picks the
			// comma before the closing phrase, so only that phrase is colored red and underlined,
			// without its final character.
			String text =
					redEnvelope.getMerchantName() + "刚给你发了一个红包，拆开！";
			Spannable sp = new SpannableString(text);
			sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.public_red_color)),
					text.lastIndexOf("，") + 1, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			sp.setSpan(new UnderlineSpan(),
					text.lastIndexOf("，") + 1, text.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			redEnvelopeText.setText(sp);
			redEnvelopeLayout.setVisibility(View.VISIBLE);
			redEnvelopeLayout.setOnClickListener(new RedEnvelopeClickListener(this, redEnvelope));
			friendPromptText.setVisibility(View.GONE);
		} else {
			redEnvelopeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
		if (AppUtils.isLoggedIn()) {
			userInfoRequestId = ServerApi.getUserInfo(this.activity, setTag());
		}
		firstUseRequestId = ServerApi.getFirstUse(this.activity, setTag());
	}

	@Override
	@Click({R.id.rl_main_bar, R.id.ll_main_wallet })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_main_bar:
				Me_Activity.launch(activity);
				break;
			case R.id.ll_main_wallet:
				Wallet_Activity.startFromMain(activity, R.anim.push_left_in,
						R.anim.push_left_out);
				EventTracker.onEvent(activity, "home_wallet");
				break;
			default:
				break;
		}
	}

	@Override
	public <T> void onHttpSuccess(long requestId, JSONObject originalResponse,
                                  T response) {
		// Every successful reply hides the loading indicator before being matched. The checks
		// below are separate ifs, not else-ifs, so each id field is tested in turn.
		AppUtils.dismissLoading();
		if (requestId == ticketRequestId) {
			// ticketReceived and the cleared lock are set before the step check, so the animation
			// path can see the reply even when it is not processed here.
			ticketReceived = true;
			isGettingTicket = false;
			ticketResponse = (Ticket_Response) response;
			// Processes the result here once the stamp has been lifted (step 3, when the end of
			// step 2 found no result yet, or back at 0). Otherwise the stored response waits in
			// ticketResponse for the end of step 2.
			if (ticketStep == 0 || ticketStep == 3) {
				processTicketResult();
			}
		}
		if (confirmTicketRequestId == requestId) {
			ConfirmTicket_Response confirmResponse = (ConfirmTicket_Response) response;
			// A code of 0 opens the coupon detail. The couponType, merchantId and friendId used
			// here were set by handleTicketEntity for the ticket being confirmed.
			if (confirmResponse.getCode() == 0) {
				Result_Entity result = new Result_Entity();
				result.setGotoCoupon(couponType);
				result.setMerchantId(merchantId);
				result.setFriendId(friendId);
				Result_Entity.setTargetTicketId(confirmResponse.getTargetTicketId());
				result.setFromWhere(1);
				CouponInfo_Activity.startWithResult(activity, result);
			}
		}
		if (userInfoRequestId == requestId) {
			GetUserInfo_Response userInfoResponse = (GetUserInfo_Response) response;
			if (userInfoResponse.isSuccess()) {
				UserPreferences.setUserInfoJson(UserPreferences.userInfoToJson(userInfoResponse.getUserInfo()));
				UserPreferences.setUserId(userInfoResponse.getUserInfo().getUid());
			}
		}
		if (unreadCountRequestId == requestId) {
			UnReadCount_Response unReadCount_Response = (UnReadCount_Response) response;
			if (unReadCount_Response.isSuccess()) {
				// Normalizes the unread count so that zero or negative values are stored as 0.
				if (unReadCount_Response.getReadableCount() > 0) {
					UserPreferences.setMsgCount(unReadCount_Response.getReadableCount());
				} else {
					UserPreferences.setMsgCount(0);
				}
			}
		}
		if (this.firstUseRequestId == requestId) {
			FirstUse_Response firstUseResponse = (FirstUse_Response) response;
			if (firstUseResponse.isSuccess()) {
				Logger.debug(setTag(), "十张券====>" + firstUseResponse.isFirstTen());
				UserPreferences.setHasFriend(firstUseResponse.isHasFriend());
				// The first-ten flag is written only while the stored value is false, so once true
				// it is not reset by this reply.
				if (!UserPreferences.isFirstTen()) {
					UserPreferences.setFirstTen(firstUseResponse.isFirstTen());
				}
			}
		}
		// Also accepts the reply whose id equals ZaiLaiApplication.startTime, so an authentication
		// request issued under that id is handled here too.
		if (tokenRequestId == requestId
				|| ZaiLaiApplication.startTime == requestId) {
			IdAuth_Response idAuth_Response = (IdAuth_Response) response;
			if (idAuth_Response.getCode() == 0) {
				Logger.debug(setTag(),
						"getIdAuth====token====================>");
				// After a token is saved, the user info is requested and initData sends its
				// requests again with the new token.
				UserPreferences.setAccessToken(idAuth_Response.getAccessToken());
				userInfoRequestId = ServerApi.getUserInfo(this, setTag());
				initData();
			} else {
				showAuthDialog();
				Logger.error(setTag(), idAuth_Response.getDesc());
			}
		}
		if (couponController.serial == requestId) {
			// The pending-use lock is cleared whatever the result, so a failed use can be retried
			// from onCouponUsed.
			couponController.confirmed = false;
			UseTicket_Response res = (UseTicket_Response) response;
			if (res.getCode() == 0) {
				handleUseTicketResult(res);
			} else {
				if (!StringUtils.isEmpty(res.getDesc())) {
					showToastLong(res.getDesc());
				}
				Logger.error(setTag(), res.getCode() + "-" + res.getDesc());
			}
		}
	}

	@Override
	public void onHttpError(long requestId, VolleyError error) {
		Logger.error(setTag(), "onHttpError");
		// The error branches are independent ifs. Each one hides the loading indicator only for
		// its own request type.
		if (tokenRequestId == requestId
				|| ZaiLaiApplication.startTime == requestId) {
			AppUtils.dismissLoading();
			showAuthDialog();
		}
		if (requestId == ticketRequestId) {
			AppUtils.dismissLoading();
			Logger.error(setTag(), "getTicketFlag");
			// Marks the reply as arrived so the stamp animation does not wait for it, and releases
			// the press lock so the user can press again.
			ticketReceived = true;
			isGettingTicket = false;
			showToastLong("网络不给力,请检查网络后重试!");
			Logger.error(setTag(), "isGetTicket==" + isGettingTicket);
		}
		if (requestId == couponController.serial) {
			AppUtils.dismissLoading();
			ticketReceived = true;
			couponController.confirmed = false;
			showToastLong("网络不给力,请检查网络后重试!");
		}
	}

	// 私有方法

	private void handleWalletTickets() {
		// Returns without any feedback when the wallet is null or empty.
		if (ticketResponse.getMyWallet() == null) {
			return;
		} else {
			// Only the first merchant's ticket list is examined. Any later merchants are passed on
			// only in the multi-ticket case.
			if (ticketResponse.getMyWallet().size() <= 0)
				return;
		}
		// With more than one ticket the user chooses on UseWallet_Activity. With exactly one it is
		// used at index (0, 0), unless a use request is pending, which keeps its merchants and
		// ticket. With none, a dialog names the merchant.
		if (ticketResponse.getMyWallet().get(0).getTickets().size() > 0) {
			if (ticketResponse.getMyWallet().get(0).getTickets().size() > 1) {
				UseWallet_Activity
						.launch(this.activity, ticketResponse.getMyWallet(),
								touchPoints);
			} else if (!couponController.confirmed) {
				couponController.merchants = ticketResponse.getMyWallet();
				if (couponController.merchants.get(0).getTickets().size() > 0) {
					couponController.ticket = couponController.merchants.get(0).getTickets().get(0);
					couponController.useCoupon(0, 0, couponController.ticket.getType());
				}
			}
		} else {
			// Names the first merchant, whose ticket list is empty in this branch.
			String content = "然而你并没有"
					+ ticketResponse.getMyWallet().get(0).getMerchantName()
					+ "的卡券";
			DialogUtils.showNoCouponDialog(this.activity, content,
					new NoCouponDialogCallback(this));
		}
	}

	private void handleTicketList() {
		if (ticketResponse.getTicketList() != null && ticketResponse.getTicketList().size() > 0) {
			String chapter_id = "";
			String hostname = "";
			// A null chapter id or host name becomes an empty string before being passed on, so
			// the later requests and dialogs never receive null for these two values.
			if (ticketResponse.getChapterId() == null) {
				chapter_id = "";
			} else {
				chapter_id = ticketResponse.getChapterId();
			}
			if (ticketResponse.getHostName() == null) {
				hostname = "";
			} else {
				hostname = ticketResponse.getHostName();
			}
			Logger.info("Again", "chapterId=" + chapter_id + ",hostname="
					+ hostname);
			// Two or more tickets go to GetCoupon_Activity for the user to choose. Exactly one is
			// handled directly by the loop below, which runs only once.
			if (ticketResponse.getTicketList().size() > 1) {
				GetCoupon_Activity.start(this.activity,
						ticketResponse.getTicketList(), chapter_id, hostname);
			} else {
				ArrayList<Ticket_Entity> tickets = ticketResponse.getTicketList();
				for (int i = 0; i < tickets.size(); i++) {
					Ticket_Entity entity = tickets.get(i);
					handleTicketEntity(entity, chapter_id, hostname);
				}
			}
		} else {
			// A null or empty ticket list shows the empty-ticket dialog with its own callback.
			DialogUtils.showEmptyTicketDialog(this.activity, new EmptyTicketDialogCallback(this));
		}
	}

	/**
	 * Can be called from the step logic or from onHttpSuccess. It dispatches on validResult: 0 and
	 * 2 claim tickets, 3 uses wallet tickets, 1 reports a failed recognition, and 5 and 6 report
	 * frozen accounts or stamps. Any other value does nothing apart from resetting the stored
	 * response.
	 */
	final void processTicketResult() {
		if (ticketResponse != null) {
			if (ticketResponse.isSuccess()) {
				switch (ticketResponse.getValidResult()) {
					case 0:
						EventTracker.onEvent(activity, "home_get");
						handleTicketList();
						break;
					case 1:
						EventTracker.onEvent(activity, "home_fail");
						showToastLong(SEAL_RECOGNITION_FAILED_MSG);
						break;
					case 3:
						EventTracker.onEvent(activity, "home_use");
						handleWalletTickets();
						break;
					case 2:
						EventTracker.onEvent(activity, "home_get");
						handleTicketList();
						break;
					case 5:
						EventTracker.onEvent(activity, "home_hold");
						showToastLong("商家账号已被冻结");
						break;
					case 6:
						EventTracker.onEvent(activity, "home_hold");
						showToastLong("印章已被冻结");
						break;
				}
			} else {
				// On a failed reply the server's description is shown only when it is non-empty,
				// but the code and description are always logged.
				if (!StringUtils.isEmpty(ticketResponse.getDesc())) {
					showToastLong(ticketResponse.getDesc());
				}
				Logger.error(
						setTag(),
						ticketResponse.getCode() + "-"
								+ ticketResponse.getDesc());
			}
			// Replacing the response means a second call for the same press finds an empty
			// response, not the old reply.
			ticketResponse = new Ticket_Response();
		}
	}

	private void handleUseTicketResult(UseTicket_Response response) {

		// validResult 0 and 3 both count as a successful use. The other values mirror the messages
		// used in processTicketResult.
		switch (response.getValidResult()) {
			case 0:
			case 3:
				// The result intent carries the type, ticket id and amount saved in onCouponUsed,
				// so the caller learns which ticket was used and for how much.
				Intent intent = new Intent();
				intent.putExtra("couponType", couponController.type);
				intent.putExtra("targetTicketId", couponController.ticket.getId());
				intent.putExtra("numerical", couponController.amount);
				setResult(CouponInfo_UseViewAcitivty.RESULT_USED, intent);
				String recordNo = response.getRecordNo();
				final String ticketName = response.getTicketName();
				if (!StringUtils.isEmpty(ticketName)) {
					// 不为空的话
					try {
						RedEnvelope_Entity data = new RedEnvelope_Entity();
						data.setTicketName(ticketName);
						// The envelope data is always taken from the first merchant. Any exception
						// while building it, such as a missing logo, falls back to the success
						// screen without envelope data.
						data.setMerchantName(couponController.merchants.get(0).getMerchantName());
						data.setMerchantId(couponController.merchants.get(0).getId());
						data.setMerchantLogo(couponController.merchants.get(0).getLogo().getUrl());
						Logger.info("Again", "UseWallet_Activity-->RedEnvelope_Entity=" + data);
						CouponInfo_UseSeccessActivity.start(this.activity,
								couponController.getUsedMessage(couponController.ticket.getType()),
								recordNo, data);
					} catch (Exception e) {
						e.printStackTrace();
						CouponInfo_UseSeccessActivity.start(this.activity,
								couponController.getUsedMessage(couponController.ticket.getType()),
								recordNo);
					}
				} else {
					CouponInfo_UseSeccessActivity.start(this.activity,
							couponController.getUsedMessage(couponController.ticket.getType()),
							recordNo);
				}
				break;
			case 1:
				showToastLong(SEAL_RECOGNITION_FAILED_MSG);
				break;
			case 2:
				// An invalid ticket shows a dialog naming the merchant from the reply, with
				// MainExitCallback handling the user's choice.
				DialogUtils.showInvalidCouponDialog(
						this.activity,
						response.getMerchantName(),
						new MainExitCallback(this));
				break;
			case 5:
				showToast("商家账号已被冻结");
				break;
			case 6:
				showToast("印章已被冻结");
				break;

			default:
				Logger.error(setTag(), "返回编码不正确");
				break;

		}
	}

	@Override
	public void onCouponUsed(int merchantPos, int ticketPos, double amount) {
		// Blocks duplicate useTicket requests until a response or error clears confirmed. ticket
		// and amount are kept for the pending request.
		if (!couponController.confirmed) {
			couponController.confirmed = true;
			// merchantPos and ticketPos index into the merchants list that handleWalletTickets or
			// the manager stored beforehand.
			couponController.ticket = couponController.merchants.get(merchantPos).getTickets().get(ticketPos);
			couponController.amount = amount;
			couponController.type = couponController.ticket.getType();
			AppUtils.showLoading(activity);
			// The returned id is kept in couponController.serial, which onHttpSuccess and
			// onHttpError use to recognise this useTicket reply.
			couponController.serial = ServerApi.useTicket(this.activity, Tag, couponController.ticket.getId(), touchPoints, couponController.amount);
		}
	}

	@Override
	public String setTag() {
		// The simple class name serves both as the request tag and as the log tag.
		return getClass().getSimpleName();
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1002 triggers a new token request, but only when no access token is stored.
		// Its reply is handled through tokenRequestId in onHttpSuccess.
		if (resultCode == 1002) {
			if (StringUtils.isEmpty(UserPreferences.getAccessToken())) {
				tokenRequestId = ServerApi.submitIdAuth(this.activity, setTag(),
						UserPreferences.getOrCreateUuid(), null);
				Logger.info("Again", "MainActitity-->重新请求Token");

			}
		}
	}

	private void handleTicketEntity(Ticket_Entity entity, String chapter_id,
                                    String hostname) {
		// friendId and merchantId are overwritten only by non-empty values, so an empty field
		// keeps the value from an earlier ticket.
		if (!StringUtils.isEmpty(entity.getOwnerId())) {
			friendId = entity.getOwnerId();
		}
		if (!StringUtils.isEmpty(entity.getMerchantId())) {
			merchantId = entity.getMerchantId();
		}
		// STORE, INTEGRATION and COUNT tickets first ask the user for input through a dialog whose
		// callback keeps the entity, chapter and host. The other four types set couponType and
		// confirm at once, without a merchant id.
		switch (entity.getType()) {
			case STORE:
				DialogUtils.showStoreInputDialog(
						this.activity,
						new MainValueCallback(this, entity,
								chapter_id, hostname));
				break;
			case INTEGRATION:
				DialogUtils.showPointsInputDialog(this.activity,
						new MainPointsCallback(this, entity,
								chapter_id, hostname));
				break;
			case DISCOUNT:
				couponType = Coupon_Enum.DISCOUNT;
				confirmTicket(entity.getId(), null, chapter_id, hostname);
				break;
			case PRINTING:
				couponType = Coupon_Enum.PRINTING;
				confirmTicket(entity.getId(), null, chapter_id, hostname);
				break;
			case COUCHER:
				couponType = Coupon_Enum.COUCHER;
				confirmTicket(entity.getId(), null, chapter_id, hostname);
				break;
			case GIFT_CERTIFICATE:
				couponType = Coupon_Enum.GIFT_CERTIFICATE;
				confirmTicket(entity.getId(), null, chapter_id, hostname);
				break;
			case COUNT:
				DialogUtils.showCountCouponDialog(this.activity,
						new MainCountCallback(this,
								entity, chapter_id, hostname));
				break;
		}
	}

	/**
	 * The merchantId parameter hides the field of the same name. The loading indicator shown here
	 * is hidden by the next successful reply in onHttpSuccess.
	 */
	public void confirmTicket(String ticketId, String merchantId,
                              String chapter_id, String hostname) {
		AppUtils.showLoading(this.activity);
        confirmTicketRequestId = ServerApi.confirmTicket(this.activity, setTag(), ticketId,
				merchantId, chapter_id, hostname);
	}

	/**
	 * Static, with a weak reference, so queued messages do not hold the activity.
	 */
	private static class MainHandler extends Handler {

		WeakReference<Main_Activity> activityRef;

		MainHandler(Main_Activity act) {
			activityRef = new WeakReference<>(act);
		}

		/**
		 * Only logs the message object under the push tag.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Main_Activity activity = activityRef.get();
			if ( activity == null){
				activity = new Main_Activity();
			}
			if (msg != null) {
				Logger.warn("TPush", msg.obj.toString());
			}
		}
	}
}
