/*
 * Screen that shows one merchant's coupons of a single type as a pager page, under a row of seven
 * type tabs. start methods pass a Result_Entity. initData reads it, sets the stat strings and
 * back-button state from fromWhere, then calls initUI directly when offline, or requests the
 * ticket and calls initUI from onHttpSuccess. initUI shows the merchant name, builds the page for
 * gotoCoupon, maps that type to a tab index 0 to 6, highlights the tab and posts a scroll. Tab
 * clicks and page swipes move selectedIndex and previousIndex and refresh the icons.
 * onActivityResult passes a used ticket on to the page's fragment. The static instance,
 * merchantInfo and serverTime are shared across the app.
 */
package com.dorvobex.zailai.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseFragmentActivity;
import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.activity.coupon.fragment.CoucherFragment_;
import com.dorvobex.zailai.activity.coupon.fragment.CountFragment_;
import com.dorvobex.zailai.activity.coupon.fragment.DiscountFragment_;
import com.dorvobex.zailai.activity.coupon.fragment.GiftCouponFragment_;
import com.dorvobex.zailai.activity.coupon.fragment.IntegrationFragment_;
import com.dorvobex.zailai.activity.coupon.fragment.PrintingNewFragment_;
import com.dorvobex.zailai.activity.coupon.fragment.StoreFragment_;
import com.dorvobex.zailai.activity.wallet.Wallet_Activity;
import com.dorvobex.zailai.fragment.BaseFragment;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.MerchantInfo_Entity;
import com.dorvobex.zailai.http.entity.Result_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.http.respose.GetSingleTicket_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.util.Logger;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 商家详情的 优惠券信息界面
 */
@EActivity(R.layout.fragment_ci_main)
public class CouponInfo_Activity extends BaseFragmentActivity {
	private static final String COUPON_TYPE_KEY = "couponType";
	private static final String TARGET_TICKET_ID_KEY = "targetTicketId";
	private static final String NUMERICAL_KEY = "numerical";
	/**
	 * Both start methods put a Result_Entity here; initData reads it without a null check, so any
	 * other launcher must supply it too.
	 */
	private static final String RESULT_DATA_KEY = "Result_Data";
	private static final String MERCHANT_INFO_KEY = "merchantInfo";
	public static final int REQUEST_CODE = 1026;
	/**
	 * Points to the most recently created instance; it is set in onCreate and never cleared here.
	 */
	public static CouponInfo_Activity instance;
	/**
	 * Static: set from the ticket response, or null when offline; initUI reads it for the merchant
	 * name.
	 */
	public static MerchantInfo_Entity merchantInfo;
	public static long serverTime;

	/**
	 * Static, so a launch whose fromWhere is neither 1 nor 2 keeps whatever values an earlier
	 * launch wrote.
	 */
	public static String statPrefix = "", statSource = "", shareStat = "", friendStat = "", circleStat = "";

	@ViewById
	TextView printingLabel, countLabel, storeLabel, integrationLabel, giftLabel, discountLabel, voucherLabel;
	@ViewById
	ImageButton countButton, storeButton, integrationButton, giftButton;
	@ViewById
	public Button walletButton, backButton;
	@ViewById
	public TextView merchantNameView;
	@ViewById
	public HorizontalScrollView tabScrollView;
	@ViewById
	public ViewPager viewPager;
	@ViewById
	public ImageButton voucherButton, discountButton, printingButton;
	// 初始的设定的页面
	BaseFragment voucherFragment, discountFragment, printingFragment, countFragment, storeFragment, integrationFragment, giftFragment, currentFragment;

	private ArrayList<Fragment> fragmentList;
	private FragmentManager fragmentManager;

	/**
	 * Taken from Result_Entity. 1 tracks "share_first", 2 hides the back button, and 3 shows a
	 * used-ticket toast when no merchant comes back.
	 */
	private int fromWhere = 0;

	/**
	 * Amount returned by a use screen, passed to the integration and store fragments; defaults to
	 * 0.
	 */
	private double numericalValue;

	/**
	 * Id of the pending getSingleTicket call; onHttpSuccess ignores responses whose callId
	 * differs.
	 */
	private long requestId;

	/**
	 * Dimension of the selected tab from getIndicatorOffset, recomputed before each scroll
	 * runnable is posted.
	 */
	float indicatorLeft;

	/**
	 * Static navigator methods. They will construct the intents needed to start
	 * the Activity *
	 */
	public static void startWithResult(Activity activity, Result_Entity entity) {
		Intent intent = new Intent();
		intent.putExtra(RESULT_DATA_KEY, entity);
		intent.setClass(activity, CouponInfo_Activity_.class);
		// Started without a request code, so no result comes back to the caller.
		ActivityNavigator.getInstance().startActivity(activity, intent);
	}

	/**
	 * Static navigator methods. They will construct the intents needed to start
	 * the Activity *
	 */
	public static void startWithMerchant(Activity activity, MerchantInfo_Entity merchant, String targetTicketId) {
		// initData needs the result-data extra: the type is that of the merchant's target ticket.
		Result_Entity entity = new Result_Entity();
		entity.setMerchantId(merchant.getId());
		Result_Entity.setTargetTicketId(targetTicketId);
		// Only the first ticket whose id matches sets gotoCoupon; with no match it keeps its
		// default, and initFragments falls back to the voucher page if that is null.
		for (Ticket_Entity ticket : merchant.getTickets()) {
			if (ticket.getId().equals(targetTicketId)) {
				entity.setGotoCoupon(ticket.getType());
				break;
			}
		}
		Intent intent = new Intent();
		intent.putExtra(RESULT_DATA_KEY, entity);
		intent.putExtra(MERCHANT_INFO_KEY, merchant);
		intent.putExtra(TARGET_TICKET_ID_KEY, targetTicketId);
		intent.setClass(activity, CouponInfo_Activity_.class);
		ActivityNavigator.getInstance().startActivity(activity, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaced by every new instance, so an older screen still open is no longer referenced
		// here.
		instance = this;
		fragmentManager = getSupportFragmentManager();
		setStatusBarColor(R.color.color_details_page_backgroup);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
		// Also runs on the first resume, which follows the share_first event already sent from
		// initData.
		if (this.fromWhere == 1 && backButton != null) {
			EventTracker.onEvent(activity, "share_first");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	@AfterViews
	protected void initData() {
		resultEntity = (Result_Entity) getIntent().getSerializableExtra(RESULT_DATA_KEY);
		targetTicketId = resultEntity.getTargetTicketId();
		friendId = resultEntity.getFriendId();
		this.fromWhere = resultEntity.getFromWhere();
		// fromWhere 2 hides back and uses the wallet stat names; fromWhere 1 sends share_first and
		// uses the share-first names.
		if (fromWhere == 2 && backButton != null) {
			backButton.setVisibility(View.GONE);
			shareStat = "wallet_coupon_share";
			friendStat = "wallet_coupon_friend";
			circleStat = "wallet_coupon_circle";
		}
		if (fromWhere == 1 && backButton != null) {
			EventTracker.onEvent(activity, "share_first");
			shareStat = "share_first_share";
			friendStat = "share_first_friend";
			circleStat = "share_first_circle";
		}

		walletButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Offline, merchantInfo is cleared so the name shows blank, but the page is still built;
		// online, initUI waits for the response.
		if (!AppUtils.isNetworkAvailable(activity)) {
			CouponInfo_Activity.merchantInfo = null;
			initUI();
		} else {
			AppUtils.showLoading(activity);
			// Tagged with setTag, the runtime class's simple name; the returned id is matched in
			// onHttpSuccess.
			requestId = ServerApi.getSingleTicket(activity, setTag(), resultEntity.getTargetTicketId());
		}
	}

	@Override
	protected void initUI() {
		if (merchantInfo != null) {
			merchantNameView.setText(merchantInfo.getMerchantName());
		} else {
			merchantNameView.setText("");
		}
		initFragments();
		// 初始化选中
		if (resultEntity.getGotoCoupon() != null) {
			switch (resultEntity.getGotoCoupon()) {
				case COUCHER:
					selectedIndex = 0;
					break;
				case DISCOUNT:
					selectedIndex = 1;
					break;
				case PRINTING:
					selectedIndex = 2;
					break;
				case COUNT:
					selectedIndex = 3;
					break;
				case STORE:
					selectedIndex = 4;
					break;
				case INTEGRATION:
					selectedIndex = 5;
					break;
				case GIFT_CERTIFICATE:
					selectedIndex = 6;
					break;
			}
		}
		highlightTab();

		indicatorLeft = getIndicatorOffset();
		// Posted with a 10 ms delay, so the initial tab scroll runs on a later main-thread message
		// after initUI returns.
		new Handler().postDelayed(new InitialTabScrollRunnable(this), 10);
	}

	public static MerchantInfo_Entity getMerchantInfo() {
		return merchantInfo;
	}

	public static void setMerchantInfo(MerchantInfo_Entity merchantInfo) {
		CouponInfo_Activity.merchantInfo = merchantInfo;
	}

	@Override
	public void onClick(View v) {
		// Tab ids map to indexes 0 to 6 in the same order as the type switch in initUI; the wallet
		// button opens the wallet and closes this screen.
		switch (v.getId()) {
			case R.id.btn_public_back:
				finish();
				break;
			case R.id.btn_cim_wallet:
				Wallet_Activity.start(activity);
				finish();
				break;
			case R.id.imageBun_detail_page_voucher:
				selectTab(0);
				break;
			case R.id.imageBun_detail_page_discount:
				selectTab(1);
				break;
			case R.id.imageBun_detail_page_yinhua:
				selectTab(2);
				break;
			case R.id.imageBun_detail_page_jici:
				selectTab(3);
				break;
			case R.id.imageBun_detail_page_stored_value:
				selectTab(4);
				break;
			case R.id.imageBun_detail_page_jifen:
				selectTab(5);
				break;
			case R.id.imageBun_detail_page_gift:
				selectTab(6);
				break;
		}
	}

	@Override
	public <T> void onHttpSuccess(long callId, JSONObject response, T result) {
		AppUtils.dismissLoading();
		// Responses to any other call are ignored, but the loading dialog has already been
		// dismissed.
		if (requestId == callId) {
			GetSingleTicket_Response res = (GetSingleTicket_Response) result;
			if (res.getCode() == 0) {
				merchantInfo = res.getMerchant();
				serverTime = res.getServerCurrentTime();

				// With fromWhere 1, the target ticket is flagged as new and first-got before
				// initUI builds the page.
				if (resultEntity.getFromWhere() == 1 && merchantInfo != null) {
					for (Ticket_Entity ticket : merchantInfo.getTickets()) {
						if (ticket.getId().equals(resultEntity.getTargetTicketId())) {
							ticket.setNew(true);
							ticket.setFirstGet(1);
							break;
						}
					}
				}

				// fromWhere 3 with no merchant means the ticket is gone; initUI still runs and
				// shows a blank name.
				if (resultEntity.getFromWhere() == 3 && merchantInfo == null) {
					showToast("卡券已使用");
				}
				initUI();
			} else {
				// A non-zero code shows a toast and logs "code-desc"; initUI is not called, so no
				// page is built.
				AppUtils.showToast(this, "连接服务器失败！");
				Logger.error(setTag(), res.getCode() + "-" + res.getDesc());
			}
		}
	}

	@Override
	public void onHttpError(long callId, VolleyError volleyError) {
		// Runs for any failed call, whatever its id, and does not build the page.
		AppUtils.dismissLoading();
		showToast("网络不给力,请检查网络后重试!");
		volleyError.printStackTrace();
	}

	@Override
	public String setTag() {
		return this.getClass().getSimpleName();
	}

	private void setupViewPager() {
		viewPager.setAdapter(new CouponInfo_Activity_Adapter(fragmentManager, fragmentList));
	}

	/**
	 * Only one fragment is created, chosen by gotoCoupon, so the pager holds a single page. With no
	 * type it is the voucher page, the tab initUI then leaves selected.
	 */
	private void initFragments() {
		// Rebuilt on every call, and the adapter set at the end replaces any earlier one.
		fragmentList = new ArrayList<Fragment>();
		Coupon_Enum gotoCoupon = resultEntity.getGotoCoupon() != null ? resultEntity.getGotoCoupon() : Coupon_Enum.COUCHER;
		switch (gotoCoupon) {
			case COUCHER:
				currentFragment = new CoucherFragment_();
				break;
			case DISCOUNT:
				currentFragment = new DiscountFragment_();
				break;
			case PRINTING:
				currentFragment = new PrintingNewFragment_();
				break;
			case COUNT:
				currentFragment = new CountFragment_();
				break;
			case STORE:
				currentFragment = new StoreFragment_();
				break;
			case INTEGRATION:
				currentFragment = new IntegrationFragment_();
				break;
			case GIFT_CERTIFICATE:
				currentFragment = new GiftCouponFragment_();
				break;
		}
		// Passes the friend and ticket ids that initData took from the Result_Entity.
		currentFragment.setFriendId(friendId);
		currentFragment.setTargetTicketId(targetTicketId);

		fragmentList.add(currentFragment);

		viewPager.setAdapter(new CouponInfo_Activity_Adapter(fragmentManager, fragmentList));
	}

	private void bindClickListeners() {
		voucherButton.setOnClickListener(this);
		discountButton.setOnClickListener(this);
		printingButton.setOnClickListener(this);
		countButton.setOnClickListener(this);
		storeButton.setOnClickListener(this);
		integrationButton.setOnClickListener(this);
		giftButton.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new CouponInfoPageChangeListener());
	}

	private class CouponInfoPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int index) {
			// Checked so that a swipe onto the tab already selected does not reset and
			// re-highlight it.
			if (selectedIndex != index) {
				previousIndex = selectedIndex;
				selectedIndex = index;
				refreshTabs();
			}
		}
	}

	/**
	 * selectedIndex is the highlighted tab, 0 to 6; previousIndex is the tab whose icon resetTab
	 * restores next.
	 */
	private int selectedIndex = 0, previousIndex = 0;

	/**
	 * With the one-page adapter from initFragments, ViewPager clamps any index to 0, so a tab
	 * click changes only the highlight.
	 */
	private void selectTab(int index) {
		if (selectedIndex != index) {
			previousIndex = selectedIndex;
			selectedIndex = index;
			refreshTabs();
			viewPager.setCurrentItem(selectedIndex);
		}
	}

	/**
	 * Resets the old icon before highlighting the new one; resetTab changes only the icon, not the
	 * label size.
	 */
	private void refreshTabs() {
		resetTab();
		highlightTab();
		indicatorLeft = getIndicatorOffset();
		Logger.info("CouponInfo", "mCurrentCheckedRadioLeft=" + indicatorLeft);
		new Handler().postDelayed(new TabChangeScrollRunnable(this), 1);
	}

	/**
	 * Each index reads its own dimension, rdo1 to rdo7; any index outside 0 to 6 returns 0.
	 */
	private float getIndicatorOffset() {
		float indicatorLeft = 0;
		switch (selectedIndex) {
			case 0:
				indicatorLeft = getResources().getDimension(R.dimen.rdo1);
				break;
			case 1:
				indicatorLeft = getResources().getDimension(R.dimen.rdo2);
				break;
			case 2:
				indicatorLeft = getResources().getDimension(R.dimen.rdo3);
				break;
			case 3:
				indicatorLeft = getResources().getDimension(R.dimen.rdo4);
				break;
			case 4:
				indicatorLeft = getResources().getDimension(R.dimen.rdo5);
				break;
			case 5:
				indicatorLeft = getResources().getDimension(R.dimen.rdo6);
				break;
			case 6:
				indicatorLeft = getResources().getDimension(R.dimen.rdo7);
				break;
		}
		return indicatorLeft;
	}

	/**
	 * Selected tab gets its "click" drawable and a 14F label.
	 */
	private void highlightTab() {
		switch (selectedIndex) {
			case 0:
				voucherButton.setImageResource(R.drawable.fragment_ci_voucher_click);
				voucherLabel.setTextSize(14F);
				break;
			case 1:
				discountButton.setImageResource(R.drawable.fragment_ci_discount_card_click);
				discountLabel.setTextSize(14F);
				break;
			case 2:
				printingButton.setImageResource(R.drawable.fragment_ci_printing_card_click);
				printingLabel.setTextSize(14F);
				break;
			case 3:
				countButton.setImageResource(R.drawable.fragment_ci_count_card_click);
				countLabel.setTextSize(14F);
				break;
			case 4:
				storeButton.setImageResource(R.drawable.fragment_ci_store_value_card_click);
				storeLabel.setTextSize(14F);
				break;
			case 5:
				integrationButton.setImageResource(R.drawable.fragment_ci_integration_card_click);
				integrationLabel.setTextSize(14F);
				break;
			case 6:
				giftButton.setImageResource(R.drawable.fragment_ci_gift_coupon_click);
				giftLabel.setTextSize(14F);
				break;
		}
	}

	private void resetTab() {
		switch (previousIndex) {
			case 0:
				voucherButton.setImageResource(R.drawable.fragment_ci_voucher);
				break;
			case 1:
				discountButton.setImageResource(R.drawable.fragment_ci_discount_card);
				break;
			case 2:
				printingButton.setImageResource(R.drawable.fragment_ci_printing_card);
				break;
			case 3:
				countButton.setImageResource(R.drawable.fragment_ci_count_card);
				break;
			case 4:
				storeButton.setImageResource(R.drawable.fragment_ci_store_value_card);
				break;
			case 5:
				integrationButton.setImageResource(R.drawable.fragment_ci_integration_card);
				break;
			case 6:
				giftButton.setImageResource(R.drawable.fragment_ci_gift_coupon);
				break;
		}
	}

	private String friendId = "";

	/**
	 * Non-null before initData replaces it with the extra.
	 */
	private Result_Entity resultEntity = new Result_Entity();
	private String targetTicketId = "";
	private Coupon_Enum couponType = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_USED is handled; the returned type, ticket id and amount use this class's
		// extra keys.
		if (resultCode == CouponInfo_UseViewAcitivty.RESULT_USED) {
			couponType = (Coupon_Enum) data.getSerializableExtra(COUPON_TYPE_KEY);
			targetTicketId = data.getStringExtra(TARGET_TICKET_ID_KEY);
			numericalValue = data.getDoubleExtra(NUMERICAL_KEY, 0);

			if (couponType == null) {
				return;
			}

			// Each case casts currentFragment to the page class built for that type. The returned
			// type must match the page shown, for example INTEGRATION with 50 calls
			// deductPoints(id, 50.0). DISCOUNT has no case and changes nothing.
			switch (couponType) {
				case PRINTING:
					((PrintingNewFragment_) currentFragment).removeTicket(targetTicketId);
					break;
				case COUNT:
					((CountFragment_) currentFragment).markUsed(targetTicketId);
					break;
				case COUCHER:
					((CoucherFragment_) currentFragment).removeCoupon();
					break;
				case INTEGRATION:
					((IntegrationFragment_) currentFragment).deductPoints(targetTicketId, numericalValue);
					break;
				case STORE:
					((StoreFragment_) currentFragment).deductValue(targetTicketId, numericalValue);
					break;
				case GIFT_CERTIFICATE:
					((GiftCouponFragment_) currentFragment).removeTicket();
					break;
			}
		}
	}
}
