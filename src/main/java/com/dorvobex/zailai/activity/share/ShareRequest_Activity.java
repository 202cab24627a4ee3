/*
 * Shows an incoming ticket-sharing request between the signed-in user and a sender, with two tabs
 * and accept and refuse buttons. Each tab pages through a ticket list: one for the friend's
 * tickets, one for the user's own. start packs the sender id, message id and earlier answer into
 * the Intent, and initUI reads them back, builds one footer and adapter per list, and sends the
 * first page request. initData and onHttpSuccess share the page counters, the tab flag and the
 * request ids. Each request records which tab it served, and each reply appends to that tab's list
 * and advances that tab's page. Accept and refuse share one request id and end in
 * updateResultView.
 */
package com.dorvobex.zailai.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.activity.share.friendwallet.TicketListAdapter;
import com.dorvobex.zailai.activity.wallet.Wallet_Activity;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.http.entity.UserInfo;
import com.dorvobex.zailai.http.respose.GetUserTicketList_Response;
import com.dorvobex.zailai.http.respose.IdAuth_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.LoadMoreFooter;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.util.StringUtils;
import com.dorvobex.zailai.view.circleImageView.CircleImageView;
import com.android.volley.VolleyError;
import com.androidquery.AQuery;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_share_request)
public class ShareRequest_Activity extends BaseActivity {

	private static final String TAG_TITLE = "title";
	private static final String TAG_SENDER_ID = "senderId";
	private static final String TAG_ACCEPT_RESULT = "acceptResult";
	private static final String TAG_MESSAGE_ID = "msgId";

	private static final String TAG_ACCEPT_RESULT_KEY = "acceptResult";

	/**
	 * Launches the subclass with request code 1001 and a fixed title. acceptResult is read by
	 * updateResultView: 1 means accepted, 2 means refused, and any other value means not yet
	 * answered.
	 */
	public static void start(Activity context, String senderId, String msgId,
			int acceptResult) {

		Intent intent = new Intent();
		intent.putExtra(TAG_TITLE, "共享请求");
		intent.putExtra(TAG_SENDER_ID, senderId);
		intent.putExtra(TAG_ACCEPT_RESULT, acceptResult);
		intent.putExtra(TAG_MESSAGE_ID, msgId);
		intent.setClass(context, ShareRequest_Activity_.class);
		ActivityNavigator.getInstance().startActivityForResult(context, intent,
				1001);
	}

	@ViewById
	TextView tv_public_title;
	@ViewById
	Button btn_public_back;

	@ViewById
	CircleImageView iv_share_request_me;

	@ViewById
	ImageView iv_share_request_me_bg;

	@ViewById
	CircleImageView iv_share_request_friend;

	@ViewById
	ImageView iv_share_request_friend_bg;

	@ViewById
	TextView tv_share_request_me;

	@ViewById
	TextView tv_share_request_friend_name;

	@ViewById
	TextView tv_share_request_friend_city;

	@ViewById
	ImageView iv_share_request_t1;

	@ViewById
	ImageView iv_share_request_t2;

	@ViewById
	RelativeLayout rl_share_request_default_view;

	@ViewById
	TextView tv_share_request_null_card_tip;

	@ViewById
	ListView lv_share_request_friend_wallet;

	@ViewById
	ListView lv_share_request_me_wallet;

	@ViewById
	LinearLayout lv_share_request_view1;

	@ViewById
	Button bun_share_request_comfirm;

	@ViewById
	Button bun_share_request_refuse;

	@ViewById
	LinearLayout lv_share_request_view2;

	@ViewById
	Button bun_share_request_view_wallet;

	@ViewById
	TextView tv_share_request_tip;

	/**
	 * There is one footer and one adapter per tab. initUI hands each adapter its matching ticket
	 * list, and onHttpSuccess later appends to that list in place.
	 */
	LoadMoreFooter meFooter;

	LoadMoreFooter friendFooter;

	TicketListAdapter meAdapter;

	TicketListAdapter friendAdapter;

	private String title = "";
	private String msgId = "";
	private int acceptResult;

	private String senderId = "";
	/**
	 * This starting text is the marker onHttpSuccess compares against. It is replaced by the first
	 * non-empty name a reply carries, and later replies leave it alone.
	 */
	private String friendName = "神秘用户";
	/**
	 * Stays empty until a reply carries a non-empty city; after that, later replies do not change
	 * it.
	 */
	private String friendCity = "";
	private UserInfo friendUserInfo;
	/**
	 * Next page to request for each tab, starting at 1. A reply with tickets increments it; an
	 * empty reply leaves it unchanged, so the same page is asked for again.
	 */
	private int mePage = 1;
	private int friendPage = 1;
	private List<Ticket_Entity> meTickets = new ArrayList<Ticket_Entity>();
	private List<Ticket_Entity> friendTickets = new ArrayList<Ticket_Entity>();
	/**
	 * Marks which tab is shown. initData reads it to choose the page counter and sender id, so it
	 * must be set before initData is called.
	 */
	private boolean isFriendTab = true;

	/**
	 * Avatar sizes as first laid out, captured once by cacheAvatarParams. switchTab swaps these
	 * sizes between the two avatars.
	 */
	private int friendAvatarWidth;
	private int friendAvatarHeight;
	private int meAvatarWidth;
	private int meAvatarHeight;

	AQuery imageLoader;

	/**
	 * Id of the latest ticket-list call. onHttpSuccess handles a reply only when its task id
	 * equals this value, so a reply to an older call overwritten by a newer one is dropped.
	 */
	long ticketsRequestId;

	/**
	 * The tab the latest ticket-list request was sent for; its response goes to that tab's list.
	 */
	private boolean ticketsForFriendTab;

	/**
	 * Id of the latest accept or refuse call, matched the same way in onHttpSuccess.
	 */
	long confirmRequestId;
	public Handler handler = new RefreshHandler(this);

	@AfterViews
	@Override
	protected void initUI() {
		// The extras are read before any view is filled, because updateResultView and initData
		// depend on acceptResult and senderId.
		title = getIntent().getStringExtra(TAG_TITLE);
		tv_public_title.setText(title);
		senderId = getIntent().getStringExtra(TAG_SENDER_ID);

		msgId = getIntent().getStringExtra(TAG_MESSAGE_ID);

		acceptResult = getIntent().getIntExtra(TAG_ACCEPT_RESULT, 0);

		imageLoader = new AQuery(this);

		meFooter = new LoadMoreFooter(this.activity);

		friendFooter = new LoadMoreFooter(this.activity);

		meAdapter = new TicketListAdapter(this.activity);
		meAdapter.setTickets(meTickets);
		lv_share_request_me_wallet.addFooterView(meFooter.getView());
		lv_share_request_me_wallet.setOnScrollListener(new MeScrollListener(
				this));
		lv_share_request_me_wallet.setAdapter(meAdapter);

		friendAdapter = new TicketListAdapter(this.activity);
		friendAdapter.setTickets(friendTickets);
		lv_share_request_friend_wallet.addFooterView(friendFooter.getView());
		lv_share_request_friend_wallet
				.setOnScrollListener(new FriendScrollListener(this));
		lv_share_request_friend_wallet.setAdapter(friendAdapter);

		// The friend tab starts selected, matching isFriendTab = true. The empty-list placeholder
		// stays hidden until a reply shows the list has no tickets.
		iv_share_request_t2.setVisibility(View.INVISIBLE);
		rl_share_request_default_view.setVisibility(View.GONE);

		UserInfo userInfo = UserPreferences.getUserInfo();
		// Loads the user's own avatar only when logged in; otherwise the view keeps the image from
		// its layout.
		if (AppUtils.isLoggedIn()) {
			AppUtils.loadImage(imageLoader, iv_share_request_me,
					userInfo.getHeaderImg(),
					R.drawable.activity_me_icon);
		}

		updateResultView();

		// Sizes are captured here, before any switchTab call changes them, so the original sizes
		// can be restored later.
		cacheAvatarParams();

		// Sends the first request, for the friend tab at page 1.
		initData();
	}

	@Override
	protected void initData() {

		// Without a network, only a toast is shown; no footer shows loading and no request id
		// changes.
		if (!AppUtils.isNetworkAvailable(this.activity)) {

			this.showToast("网络不给力,请检查网络后重试!");

		} else {

			// The me tab sends an empty sender id. The friend tab sends the stored id, or an empty
			// string when that id is null or empty.
			String senderId = "";
			if (isFriendTab) {
				senderId = StringUtils.isEmpty(this.senderId) ? "" : this.senderId;
				friendFooter.showLoading();
				friendFooter.setPageNo(friendPage);
				// pageNo is inherited. It is set from the chosen tab's counter and passed to the
				// request.
				this.pageNo = friendPage;

			} else {
				meFooter.showLoading();
				meFooter.setPageNo(mePage);
				this.pageNo = mePage;
				Logger.info("Again", "pageNo=" + pageNo);
			}
			// Recorded so the reply is filed under the tab that asked, even if the user switches
			// tabs before it arrives.
			ticketsForFriendTab = isFriendTab;
			ticketsRequestId = ServerApi.getUserTicketList(this.activity,
					setTag(), senderId, pageNo);
		}

	}

	@Override
	@Click({ R.id.iv_share_request_friend, R.id.iv_share_request_me,
			R.id.bun_share_request_comfirm, R.id.btn_public_back,
			R.id.bun_share_request_refuse, R.id.bun_share_request_view_wallet })
	public void onClick(View v) {
		switch (v.getId()) {
		// Friend tab: shows the list when it holds tickets, otherwise the placeholder with the
		// friend text. It fetches only while its list is still empty.
		case R.id.iv_share_request_friend:
			isFriendTab = true;
			lv_share_request_me_wallet.setVisibility(View.GONE);

			if (friendTickets.size() > 0) {
				rl_share_request_default_view.setVisibility(View.GONE);
				lv_share_request_friend_wallet.setVisibility(View.VISIBLE);
			} else {
				rl_share_request_default_view.setVisibility(View.VISIBLE);
				lv_share_request_friend_wallet.setVisibility(View.GONE);
				String str = getResources().getString(
						R.string.str_share_request_null_card_tip);
				tv_share_request_null_card_tip.setText(str);
			}
			iv_share_request_t1.setVisibility(View.VISIBLE);
			iv_share_request_t2.setVisibility(View.INVISIBLE);
			switchTab(true);

			if (friendTickets.size() <= 0) {
				initData();
			}
			break;
		// Me tab: same pattern as the friend tab. When its list is empty, the first fetch may wait
		// for the share setting dialog, which is given a listener holding this activity.
		case R.id.iv_share_request_me:

			isFriendTab = false;
			lv_share_request_friend_wallet.setVisibility(View.GONE);

			if (meTickets.size() > 0) {
				rl_share_request_default_view.setVisibility(View.GONE);
				lv_share_request_me_wallet.setVisibility(View.VISIBLE);
			} else {
				rl_share_request_default_view.setVisibility(View.VISIBLE);
				String str = getResources().getString(
						R.string.str_share_request_null_card_tip_me);
				tv_share_request_null_card_tip.setText(str);

				// ask for the share setting first, the callback loads the list
				if (UserPreferences.isFirstShare()) {
					ShareSettingDialog.start(activity,
							new ShareConfirmListener(this));
				} else {
					initData();
				}

			}
			iv_share_request_t2.setVisibility(View.VISIBLE);
			iv_share_request_t1.setVisibility(View.INVISIBLE);
			switchTab(false);
			break;
		// acceptResult is set before the call, so it holds the new answer even if the server
		// rejects it. The result panel changes only after a reply with code 0.
		case R.id.bun_share_request_comfirm:
			acceptResult = 1;
			confirmRequestId = ServerApi.acceptMessage(activity, setTag(),
					msgId, acceptResult);

			AppUtils.showLoading(this.activity);
			break;
		// Refuse uses the same call with answer 2 and shares confirmRequestId with accept, so only
		// the latest of the two replies is handled.
		case R.id.bun_share_request_refuse:
			acceptResult = 2;
			confirmRequestId = ServerApi.acceptMessage(activity, setTag(),
					msgId, acceptResult);

			AppUtils.showLoading(this.activity);
			break;
		case R.id.bun_share_request_view_wallet:

			// Opens the wallet screen and closes this one.
			Wallet_Activity.startWithShow(this.activity, true);
			finish();
			break;
		case R.id.btn_public_back:
			finish();
			break;
		}
	}

	/**
	 * Both footers are stopped whichever tab issued the request. The list is chosen by the tab the
	 * request was sent for; the views are switched only while that tab is still shown.
	 */
	@Override
	public <T> void onHttpSuccess(long taskId, JSONObject json, T baseObj) {

		if (ticketsRequestId == taskId) {
			friendFooter.hideLoading();
			meFooter.hideLoading();
			AppUtils.dismissLoading();
			// This cast relies on the id match, since only the ticket-list call is stored in
			// ticketsRequestId. Footers and the loading dialog are cleared above even when the
			// code is non-zero.
			GetUserTicketList_Response response = (GetUserTicketList_Response) baseObj;
			if (response.getCode() == 0) {
				Logger.info("Again", "onHttpSuccess");
				List<Ticket_Entity> listData = response.getTickets();
				if (ticketsForFriendTab) {

					// Friend profile data is read only from friend-tab replies that include it.
					if (response.getFriendUserInfo() != null) {
						friendUserInfo = response.getFriendUserInfo();

						if (friendName.equals("神秘用户")) {
							if (!StringUtils.isEmpty(friendUserInfo.getName())) {
								friendName = friendUserInfo.getName();
							}
						}

						if (friendCity.equals("")
								&& !StringUtils.isEmpty(friendUserInfo
										.getCityName())) {
							friendCity = friendUserInfo.getCityName();
						}

						tv_share_request_friend_name.setText(friendName);
						tv_share_request_friend_city.setText(friendCity);

						// friendPage is still 1 while the first page's reply is handled, because
						// it is incremented below. So the avatar loads from the first reply that
						// has a profile, and loads again if that first page was empty.
						if (friendPage == 1) {
							AppUtils.loadImage(imageLoader,
									iv_share_request_friend,
									friendUserInfo.getHeaderImg(),
									R.drawable.activity_me_icon);

						}

					}
					// Example: a first reply with 10 tickets sets friendPage to 2 and the footer
					// to 2. The list grows to 10, the adapter refresh is posted to the UI thread,
					// and the next request asks for page 2.
					if (listData != null && listData.size() > 0) {
						friendFooter.updatePageNo(++friendPage);
						friendTickets.addAll(listData);
						activity.runOnUiThread(new FriendNotifyRunnable(this));
					}
					// Only a tab still shown switches its views.
					if (isFriendTab && friendTickets.size() <= 0) {
						lv_share_request_friend_wallet.setVisibility(View.GONE);
						rl_share_request_default_view.setVisibility(View.VISIBLE);
					} else if (isFriendTab) {
						lv_share_request_friend_wallet
								.setVisibility(View.VISIBLE);
						rl_share_request_default_view.setVisibility(View.GONE);
					}
				} else {

					// Same paging as the friend list, using mePage and meTickets. Example: a first
					// reply of 5 tickets moves mePage from 1 to 2.
					if (listData != null && listData.size() > 0) {
						Logger.info("Again", "listData.size()=" + listData.size());
						meFooter.updatePageNo(++mePage);
						meTickets.addAll(listData);
						activity.runOnUiThread(new MeNotifyRunnable(this));
					}

					Logger.info("Again",
							"myWalletlistData.size()" + meTickets.size());
					// Switches views only while the me tab is shown, so a late reply does not
					// cover the friend tab.
					if (!isFriendTab && meTickets.size() <= 0) {
						Logger.info("Again",
								"myWalletlistData.size() <= 0 -- true");
						lv_share_request_me_wallet.setVisibility(View.GONE);
						rl_share_request_default_view.setVisibility(View.VISIBLE);
					} else if (!isFriendTab) {
						Logger.info("Again",
								"myWalletlistData.size() <= 0 -- false");
						lv_share_request_me_wallet.setVisibility(View.VISIBLE);
						rl_share_request_default_view.setVisibility(View.GONE);
					}
				}

			} else {
				// With a non-zero code, only a generic toast is shown; page counters and lists
				// stay as they were.
				AppUtils.showToast(this, "连接服务器失败!");
				Logger.info(setTag(), response.getCode() + "-"
						+ response.getDesc());
			}

		} else if (confirmRequestId == taskId) {
			AppUtils.dismissLoading();
			IdAuth_Response response = (IdAuth_Response) baseObj;
			// On success, the panel shows the answer stored in acceptResult. On failure, the
			// server's description is shown and the buttons stay.
			if (response.getCode() == 0) {
				updateResultView();
			} else {
				AppUtils.showToast(this, response.getDesc());
				Logger.info(setTag(), response.getCode() + "-"
						+ response.getDesc());
			}
		}

	}

	public void updateResultView() {

		// 1 hides the action buttons and shows the accepted text. 2 does the same with the refused
		// text and also hides the wallet button. Any other value hides the result panel and leaves
		// the buttons as laid out.
		switch (acceptResult) {
		case 1:
			lv_share_request_view2.setVisibility(View.VISIBLE);
			lv_share_request_view1.setVisibility(View.GONE);
			tv_share_request_tip.setText("您已接受共享请求");
			break;
		case 2:
			lv_share_request_view2.setVisibility(View.VISIBLE);
			lv_share_request_view1.setVisibility(View.GONE);
			tv_share_request_tip.setText("您已拒绝共享请求");
			bun_share_request_view_wallet.setVisibility(View.GONE);
			break;
		default:
			lv_share_request_view2.setVisibility(View.GONE);
			break;
		}

	}

	@Override
	public void onHttpError(long taskId, VolleyError error) {

		// Any failed call, whether list or answer, clears both footers and the loading dialog,
		// because the task id is not checked here.
		AppUtils.dismissLoading();
		meFooter.hideLoading();
		friendFooter.hideLoading();
		this.showToastLong("网络不给力,请检查网络后重试!");
		error.printStackTrace();

	}

	public void cacheAvatarParams() {

		// The casts require both avatars to sit directly inside a RelativeLayout.
		RelativeLayout.LayoutParams meParams = (RelativeLayout.LayoutParams) iv_share_request_me
				.getLayoutParams();
		RelativeLayout.LayoutParams friendParams = (RelativeLayout.LayoutParams) iv_share_request_friend
				.getLayoutParams();

		meAvatarWidth = meParams.width;
		meAvatarHeight = meParams.height;

		friendAvatarWidth = friendParams.width;
		friendAvatarHeight = friendParams.height;
	}

	/**
	 * The selected avatar gets the white border, its background image and the friend avatar's
	 * original size; the other avatar gets the other border colour and the me avatar's original
	 * size. Example: with friend 80×80 and me 60×60 cached, the me tab makes the me avatar 80×80
	 * and the friend avatar 60×60. The friend tab restores both sizes.
	 */
	public void switchTab(boolean isFriend) {
		RelativeLayout.LayoutParams meParams = (RelativeLayout.LayoutParams) iv_share_request_me
				.getLayoutParams();
		RelativeLayout.LayoutParams friendParams = (RelativeLayout.LayoutParams) iv_share_request_friend
				.getLayoutParams();

		if (isFriend) {

			iv_share_request_me.setBorderColor(getResources().getColor(
					R.color.color_details_page_backgroup));
			iv_share_request_friend.setBorderColor(getResources().getColor(
					R.color.public_font_color_white));

			meParams.width = meAvatarWidth;
			meParams.height = meAvatarHeight;
			iv_share_request_me.setLayoutParams(meParams);

			friendParams.width = friendAvatarWidth;
			friendParams.height = friendAvatarHeight;
			iv_share_request_friend.setLayoutParams(friendParams);

			iv_share_request_friend_bg.setVisibility(View.VISIBLE);
			iv_share_request_me_bg.setVisibility(View.GONE);

		} else {

			iv_share_request_me.setBorderColor(getResources().getColor(
					R.color.public_font_color_white));
			iv_share_request_friend.setBorderColor(getResources().getColor(
					R.color.color_details_page_backgroup));

			meParams.width = friendAvatarWidth;
			meParams.height = friendAvatarHeight;
			iv_share_request_me.setLayoutParams(meParams);

			friendParams.width = meAvatarWidth;
			friendParams.height = meAvatarHeight;
			iv_share_request_friend.setLayoutParams(friendParams);

			iv_share_request_friend_bg.setVisibility(View.GONE);
			iv_share_request_me_bg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		// Analytics page start and session resume calls, paired with the end and pause calls in
		// onPause.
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

	@Override
	public String setTag() {
		return this.getClass().getSimpleName();
	}

}
