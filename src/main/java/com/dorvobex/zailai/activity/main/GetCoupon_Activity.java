/*
 * Shows the coupons a caller passes in as tappable buttons, one horizontal row per coupon type,
 * and claims the one the user picks. The start overloads put an optional ticket list and chapter
 * and host values into the intent. initUI reads these extras, and showTicketButtons reveals each
 * needed row and fills it through addTicketView, giving each button a GetCouponTicketClickListener
 * built with this activity and its ticket. requestTicket either calls ServerApi.confirmTicket at
 * once or opens an input dialog. onHttpSuccess matches the reply to couponAccessId, opens the
 * coupon detail screen and closes this one, so couponType, friendId and merchantId carry the
 * tapped ticket's data from request to reply.
 */
package com.dorvobex.zailai.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity;
import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.Result_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.http.respose.ConfirmTicket_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.StringUtils;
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
 * @Description 获取优惠劵界面
 */
@EActivity(R.layout.activity_get_coupon)
public class GetCoupon_Activity extends BaseActivity {

	// 各类优惠券按钮的容器
	@ViewById
	LinearLayout couponCoucherLayout, discountLayout, printingLayout, countLayout, storeLayout, integrationLayout,
			giftCertificateLayout;

	/**
	 * Each scroll view wraps the layout of the same type above it; showTicketButtons sets a row
	 * visible only when at least one ticket of that type is in the list.
	 */
	@ViewById
	HorizontalScrollView couponCoucherScroll, discountScroll, printingScroll, countScroll, storeScroll,
			integrationScroll, giftCertificateScroll;

	/**
	 * Bound to R.id.iv_getCoupon_close by the subclass, which also attaches its click listener.
	 */
	@ViewById
	Button closeButton;

	// 领取优惠券请求的ID
	long couponAccessId;

	// 收到优惠券的类型
	Coupon_Enum couponType;

	// 优惠券类型列表
	private ArrayList<Ticket_Entity> tickets = new ArrayList<Ticket_Entity>();

	// Intent参数键
	private static final String TICKETS_KEY = "ticket_flag";
	/**
	 * Extra keys for the chapter and host values, which are passed unchanged to confirmTicket and
	 * to the dialog callbacks.
	 */
	private static final String CHAPTER_ID = "chapterId";
	private static final String HOST_NAME = "hostName";

	/**
	 * Starts empty, but initUI overwrites it with getStringExtra, which returns null when the
	 * start overload used did not put this extra; that null then reaches ServerApi.confirmTicket.
	 */
	String chapterId = "";

	String hostName = "";

	// 好友ID
	private String friendId = "";

	// 商家ID
	private String merchantId = "";

	/**
	 * Launches with no ticket list, so initUI keeps the empty list and no row is filled. All three
	 * overloads use request code 1010 and the same zoom animations that closeActivity plays.
	 */
	public static void start(Activity act) {
		Intent intent = new Intent();
		intent.setClass(act, GetCoupon_Activity_.class);
		ActivityNavigator.getInstance().startActivityForResultWithAnim(act, intent, 1010, R.anim.zoom_in,
				R.anim.zoom_out);
	}

	/**
	 * The list travels as a Serializable extra and initUI casts it back; chapterId and hostName
	 * are not put, so they read back as null.
	 */
	public static void start(Activity act, ArrayList<Ticket_Entity> tickets) {
		Intent intent = new Intent();
		intent.putExtra(TICKETS_KEY, tickets);
		intent.setClass(act, GetCoupon_Activity_.class);
		ActivityNavigator.getInstance().startActivityForResultWithAnim(act, intent, 1010, R.anim.zoom_in,
				R.anim.zoom_out);
	}

	/**
	 * Full form for claims that must carry chapter and host values to the server.
	 */
	public static void start(Activity act, ArrayList<Ticket_Entity> tickets,
			String chapterId, String hostName) {
		Intent intent = new Intent();
		intent.putExtra(TICKETS_KEY, tickets);
		intent.putExtra(CHAPTER_ID, chapterId);
		intent.putExtra(HOST_NAME, hostName);
		intent.setClass(act, GetCoupon_Activity_.class);
		ActivityNavigator.getInstance().startActivityForResultWithAnim(act, intent, 1010, R.anim.zoom_in,
				R.anim.zoom_out);
	}

	/**
	 * Only the first back key-down (repeat count 0) is consumed and routed to closeActivity, so
	 * the zoom animation plays and holding the key does not close twice; every other event,
	 * including the matching key-up, goes to super.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			closeActivity();
			handled = true;
		} else {
			handled = super.dispatchKeyEvent(event);
		}

		return handled;
	}

	/**
	 * Runs after the subclass binds the views; a missing ticket extra keeps the initial empty
	 * list, so showTicketButtons adds nothing.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@AfterViews
	protected void initUI() {
		ArrayList<Ticket_Entity> extraTickets = (ArrayList<Ticket_Entity>) getIntent()
				.getSerializableExtra(TICKETS_KEY);
		// 未传入优惠券列表时保留空列表
		if (extraTickets != null) {
			tickets = extraTickets;
		}

		chapterId = getIntent().getStringExtra(CHAPTER_ID);

		hostName = getIntent().getStringExtra(HOST_NAME);

		showTicketButtons();
	}

	@Override
	protected void initData() {
	}

	/**
	 * Walks tickets in list order, so buttons within a row keep that order. Only coucher and
	 * discount buttons show a face value, the value followed by a unit suffix; the other types
	 * show only their background image. A type with no case adds nothing, and a null type makes
	 * the enum switch throw NullPointerException.
	 */
	private void showTicketButtons() {
		for (int index = 0; index < tickets.size(); index++) {
			Ticket_Entity entity = tickets.get(index);
			switch (entity.getType()) {
			case COUCHER:
				couponCoucherScroll.setVisibility(View.VISIBLE);
				addTicketView(entity, couponCoucherLayout,
						R.drawable.drawable_btn_get_coupon_coucher,
						entity.getFaceValue() + "元");
				break;
			case DISCOUNT:
				discountScroll.setVisibility(View.VISIBLE);
				addTicketView(entity, discountLayout,
						R.drawable.drawable_btn_get_coupon_discount,
						entity.getFaceValue() + "折");
				break;
			case STORE:
				storeScroll.setVisibility(View.VISIBLE);
				addTicketView(entity, storeLayout,
						R.drawable.drawable_btn_get_coupon_store, "");
				break;
			case COUNT:
				countScroll.setVisibility(View.VISIBLE);
				addTicketView(entity, countLayout,
						R.drawable.drawable_btn_get_coupon_count, "");
				break;
			case INTEGRATION:
				integrationScroll.setVisibility(View.VISIBLE);
				addTicketView(entity, integrationLayout,
						R.drawable.drawable_btn_get_coupon_integration, "");
				break;
			case PRINTING:
				printingScroll.setVisibility(View.VISIBLE);
				addTicketView(entity, printingLayout,
						R.drawable.drawable_btn_get_coupon_printing, "");
				break;
			case GIFT_CERTIFICATE:
				giftCertificateScroll.setVisibility(View.VISIBLE);
				addTicketView(entity, giftCertificateLayout,
						R.drawable.drawable_btn_get_coupon_gift_certificate, "");
				break;
			}
		}
	}

	/**
	 * Builds one button as a vertical, centred container with 15dp side margins, holding the face
	 * text on the type's background image above the ticket name, and appends it to the given row.
	 * The click listener sits on the container, so taps on either text view reach it.
	 */
	public void addTicketView(Ticket_Entity entity, LinearLayout layout,
			int imgId, String faceText) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) AppUtils.dpToPx(activity, 15);
		params.rightMargin = (int) AppUtils.dpToPx(activity, 15);

		LinearLayout baseLayout = new LinearLayout(activity);
		baseLayout.setLayoutParams(params);
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		baseLayout.setGravity(Gravity.CENTER);
		baseLayout.setOnClickListener(new GetCouponTicketClickListener(this,
				entity));

		TextView faceTextView = new TextView(activity);
		faceTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		faceTextView.setBackgroundResource(imgId);
		faceTextView.setText(faceText);
		faceTextView.setTextColor(getResources().getColor(android.R.color.white));
		faceTextView.setGravity(Gravity.CENTER);

		TextView nameTextView = new TextView(activity);
		String name = entity.getTicketName();
		// offset is half the name length rounded up. Names longer than six characters are split
		// there onto two lines, e.g. 7 characters give offset 4, so 4 characters then 3; names of
		// six or fewer stay on one line.
		int offset = name.length() % 2 == 0 ? name.length() / 2 : name.length()
				/ 2 + 1;
		nameTextView.setText((name.length() > 6 ? name.substring(0, offset)
				+ "\n" + name.substring(offset, name.length()) : name));
		nameTextView.setTextColor(getResources().getColor(R.color.main_text_gray));
		nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams.topMargin = (int) AppUtils.dpToPx(activity, 3);
		lParams.gravity = Gravity.CENTER;
		nameTextView.setLayoutParams(lParams);

		baseLayout.addView(faceTextView);
		baseLayout.addView(nameTextView);

		layout.addView(baseLayout);
	}

	/**
	 * Also bound to the close button id; any other view id is ignored.
	 */
	@Override
	@Click(R.id.iv_getCoupon_close)
	public void onClick(View button) {
		switch (button.getId()) {
		case R.id.iv_getCoupon_close:
			closeActivity();
			break;
		}
	}

	/**
	 * Claims its ticket with the activity's chapterId and hostName as they are at click time, not
	 * as they were when the listener was made.
	 */
	class TicketClickListener implements View.OnClickListener {

		private Ticket_Entity ticket = new Ticket_Entity();

		TicketClickListener(Ticket_Entity ticket) {
			this.ticket = ticket;
		}

		@Override
		public void onClick(View v) {
			requestTicket(ticket, chapterId, hostName);
		}
	};

	/**
	 * Only a reply whose id equals the latest couponAccessId is handled, so an earlier claim's
	 * reply is dropped once another claim has started. Code 0 means success: the result goes to
	 * CouponInfo_Activity and this screen closes. Any other code, like any unmatched reply, only
	 * hides the loading indicator.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> void onHttpSuccess(long requestId, JSONObject response,
			T baseResponse) {
		AppUtils.dismissLoading();
		if (couponAccessId == requestId) {
			ConfirmTicket_Response confirmTicket_Response = (ConfirmTicket_Response) baseResponse;
			if (confirmTicket_Response.getCode() == 0) {// 成功

				Result_Entity entity = new Result_Entity();
				entity.setGotoCoupon(couponType);
				entity.setFriendId(friendId);
				entity.setMerchantId(merchantId);
				entity.setFirstGet(confirmTicket_Response.getFirstGet());
				// setTargetTicketId is called on the class rather than on entity, so this value is
				// held statically by Result_Entity, not in the object handed on.
				Result_Entity.setTargetTicketId(confirmTicket_Response
						.getTargetTicketId());
				entity.setFromWhere(1);
				CouponInfo_Activity.startWithResult(activity, entity);
				closeActivity();
			}
		}
	}

	/**
	 * Errors only hide the loading indicator; the screen stays open, so the user can tap again.
	 */
	@Override
	public void onHttpError(long requestId, VolleyError error) {
		AppUtils.dismissLoading();
	}

	/**
	 * Used as the request tag for confirmTicket; at runtime getClass() is GetCoupon_Activity_, so
	 * the tag is that simple name.
	 */
	@Override
	public String setTag() {
		return getClass().getSimpleName();
	}

	/**
	 * friendId and merchantId are replaced only by non-empty values, so an empty owner or merchant
	 * id keeps what an earlier tap stored. Coucher, discount, printing and gift certificate
	 * tickets set couponType, show loading and call confirmTicket at once, storing the request id
	 * for onHttpSuccess. Store, count and integration tickets instead open an input dialog whose
	 * callback gets this activity, the ticket and the chapter and host values; couponType is not
	 * set here for them.
	 */
	final void requestTicket(Ticket_Entity entity, String chapterId,
			String hostName) {

		if (!StringUtils.isEmpty(entity.getOwnerId())) {
			friendId = entity.getOwnerId();
		}

		if (!StringUtils.isEmpty(entity.getMerchantId())) {
			merchantId = entity.getMerchantId();
		}
		switch (entity.getType()) {
		case COUCHER:
			AppUtils.showLoading(activity);
			couponType = Coupon_Enum.COUCHER;
			// 领取抵用券
			couponAccessId = ServerApi.confirmTicket(activity, setTag(),
					entity.getId(), null, chapterId, hostName);
			break;
		case DISCOUNT:
			AppUtils.showLoading(activity);
			couponType = Coupon_Enum.DISCOUNT;
			// 领取折扣券
			couponAccessId = ServerApi.confirmTicket(activity, setTag(),
					entity.getId(), null, chapterId, hostName);
			break;
		case STORE:
			DialogUtils.showStoreInputDialog(activity, new GetCouponValueCallback(this, entity,
					chapterId, hostName));
			break;
		case COUNT:
			// 领取次数券
			DialogUtils.showCountCouponDialog(activity, new GetCouponCountCallback(this, entity,
					chapterId, hostName));
			break;
		case INTEGRATION:
			// 领取积分券
			DialogUtils.showPointsInputDialog(activity, new GetCouponPointsCallback(this, entity,
					chapterId, hostName));
			break;
		case PRINTING:
			couponType = Coupon_Enum.PRINTING;
			AppUtils.showLoading(activity);
			couponAccessId = ServerApi.confirmTicket(activity, setTag(),
					entity.getId(), null, chapterId, hostName);
			break;
		case GIFT_CERTIFICATE:
			// 领取礼品券
			AppUtils.showLoading(activity);
			couponType = Coupon_Enum.GIFT_CERTIFICATE;
			couponAccessId = ServerApi.confirmTicket(activity, setTag(),
					entity.getId(), null, chapterId, hostName);
			break;
		}
	}

	/**
	 * Shared by the close button and the back key so each exit plays the same zoom pair;
	 * overridePendingTransition follows finish so it applies to this exit.
	 */
	private void closeActivity() {
		finish();
		overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
	}

	/**
	 * Analytics page tracking is paired: onPageStart here with onPageEnd in onPause, under the
	 * same page label.
	 */
	@Override
	protected void onResume() {
		super.onResume();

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
