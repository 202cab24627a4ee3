/*
 * Pages through the user's friends' wallets from the server and shows them in an expandable list,
 * turning to city recommendations when no friends are loaded and the server sends some.
 * initListeners builds the header, footer and both adapters, then initViews asks for the current
 * page; only the response whose id matches the last request is used. A non-empty page advances the
 * page number and is appended to friends, or replaces it after refresh(), and every group is then
 * expanded. The list's adapter switches between friendAdapter and cityAdapter according to which
 * data arrived last.
 */
package com.dorvobex.zailai.activity.wallet.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.fragment.BaseFragment;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.FriendWallet_Entity;
import com.dorvobex.zailai.http.respose.FriendWallet_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.LoadMoreFooter;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.util.ShareHelper;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;
import com.umeng.analytics.MobclickAgent;

/**
 * 朋友钱包
 * 
 */
@EFragment(R.layout.fragment_friend_wallet)
public class FriendWallet_Fragment extends BaseFragment implements
		View.OnClickListener {

	private FriendTicketAdapter friendAdapter;
	/**
	 * Attached in place of friendAdapter when the friend list is empty and the response carries
	 * city recommendations.
	 */
	private FriendWalletAdapter cityAdapter;
	LoadMoreFooter footerView;
	/**
	 * Id of the latest request; a response with any other id is ignored.
	 */
	private long requestId;
	private View headerView;
	/**
	 * Friend wallets loaded so far across pages; on refresh this field is pointed at the
	 * response's own list.
	 */
	private ArrayList<FriendWallet_Entity> friends = new ArrayList<FriendWallet_Entity>();// 朋友
	private ArrayList<FriendWallet_Entity> cityRecommends = new ArrayList<FriendWallet_Entity>();// 城市推荐

	@ViewById(R.id.ll_friend_nodata)
	LinearLayout noDataLayout;
	@ViewById(R.id.exlv_friend_wallet_comtent)
	ExpandableListView friendList;

	Button searchFriendButton;
	LinearLayout noDataContent;

	TextView cityTitleView;
	Space citySpace;

	/**
	 * Set by refresh(). The next page then replaces friends instead of appending to it; an empty
	 * one empties the list.
	 */
	private boolean refreshing = false;

	@AfterViews
	@Override
	public void initListeners() {

		footerView = new LoadMoreFooter(activity);
		friendAdapter = new FriendTicketAdapter(activity);
		cityAdapter = new FriendWalletAdapter(activity);
		// Starts the friend adapter on the empty list with the device clock as update time until a
		// response brings the server's time.
		friendAdapter.updateWallets(friends, System.currentTimeMillis());
		// Header and footer are added before setAdapter, which older Android versions require for
		// list views.
		friendList.addFooterView(footerView.getView());
		headerView = LayoutInflater.from(activity).inflate(
				R.layout.item_friend_wallet_nodata_head, null);

		searchFriendButton = (Button) headerView.findViewById(R.id.btn_FWNH_searchFriend);
		searchFriendButton.setOnClickListener(this);
		
		noDataContent = (LinearLayout) headerView
				.findViewById(R.id.ll_FWNH_content);
		cityTitleView = (TextView) headerView
				.findViewById(R.id.tv_friend_wallet_city_title);
		citySpace = (Space) headerView
				.findViewById(R.id.sp_friend_wallet_city_title);

		// The invite block stays hidden until a response shows the user has no friend wallets.
		noDataContent.setVisibility(View.GONE);
		citySpace.setVisibility(View.VISIBLE);

		friendList.addHeaderView(headerView);
		friendList.setAdapter(friendAdapter);
		friendList.setOnScrollListener(new FriendWalletScrollListener(this));
		initViews();
	}

	@Override
	public void initViews() {
		// No request goes out before initListeners creates the footer, or while a page is already
		// loading, so one page is never asked for twice at once.
		if (footerView != null && !footerView.isLoading()) {
			footerView.setPageNo(page);
			footerView.showLoading();
			requestId = ServerApi.getFriendWallet(activity, getPageName(), page);
		}
	}

	/**
	 * Restarts at page 1. If page 1 is still loading, no request goes out and that response serves
	 * as the refresh. A later page still loading is dropped: page 1 is asked for under a new id,
	 * and the old response no longer matches.
	 */
	public void refresh() {
		refreshing = true;
		if (page > 1) {
			footerView.hideLoading();
		}
		page = 1;
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_FWNH_searchFriend:
			ShareHelper.requestInvite(activity);
			break;
		}
	}

	@Override
	public <T> void onHttpSuccess(long requestId, JSONObject response,
			T baseResponse) {
		// Responses with another id are stale, such as a later page overtaken by refresh(), and
		// are dropped.
		if (requestId == this.requestId) {
			footerView.hideLoading();
			FriendWallet_Response friendWalletResponse = (FriendWallet_Response) baseResponse;
			if (friendWalletResponse.getCode() == 0) {
				if (friendWalletResponse.getFriendsWallet().size() > 0) {
					// The page number moves on only when a page had items, so after an empty page
					// the next request asks for the same page.
					footerView.updatePageNo(++page);
					if(refreshing){
						friends.clear();
						// The adapter is emptied before friends is swapped for the response's own
						// list; later pages are then added to that list.
						friendAdapter.updateWallets(friends,
								friendWalletResponse.getServerCurrentTime());
						friends = friendWalletResponse.getFriendsWallet();
						refreshing = false;
					}else{
						Logger.debug(getPageName(), "addAll");
						friends.addAll(friendWalletResponse.getFriendsWallet());
					}
					// Set again because the list may still be showing cityAdapter from an earlier
					// empty response.
					friendList.setAdapter(friendAdapter);
					noDataContent.setVisibility(View.GONE);
					friendAdapter.updateWallets(friends,
							friendWalletResponse.getServerCurrentTime());
					// Every friend group is expanded after each update, so tickets show without a
					// tap.
					for (int i = 0; i < friendAdapter.getGroupCount(); i++) {
						friendList.expandGroup(i);
					}

				} else {
					if (refreshing) {
						friends.clear();
						friendAdapter.updateWallets(friends,
								friendWalletResponse.getServerCurrentTime());
						refreshing = false;
					}
					// With nothing loaded yet (or left after a refresh), show the invite block and
					// fall back to city recommendations. With friends already loaded, an empty page
					// only marks the end.
					if (friends.size() == 0) {
						noDataContent.setVisibility(View.VISIBLE);
						
						// City recommendations are used only when the server sends some; otherwise
						// the city title is hidden and the list keeps its current adapter.
						if (friendWalletResponse.getCityRecommand().size() > 0) {
							cityTitleView.setVisibility(View.VISIBLE);
							// cityAdapter is first emptied from the old list, then given the new
							// list once it is attached to the view.
							cityRecommends.clear();
							cityAdapter.setData(cityRecommends,
									friendWalletResponse.getServerCurrentTime());
							cityRecommends = friendWalletResponse
									.getCityRecommand();
							friendList.setAdapter(cityAdapter);
							cityAdapter.setData(cityRecommends,
									friendWalletResponse.getServerCurrentTime());
							for (int i = 0; i < cityAdapter.getGroupCount(); i++) {
								friendList.expandGroup(i);
							}
						} else {
							cityTitleView.setVisibility(View.GONE);
						}
					} else {
						noDataContent.setVisibility(View.GONE);
					}
				}
			} else {
				showToast(friendWalletResponse.getDesc());
			}
		}
	}

	@Override
	public void onHttpError(long requestId, VolleyError error) {
		// Any error, whatever its id, clears the global loading indicator and the footer's loading
		// state.
		super.onHttpError(requestId, error);
		AppUtils.dismissLoading();
		footerView.hideLoading();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
	};

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
	};

	@Override
	public String getPageName() {
		return MyWallet_Fragment.class.getSimpleName();
	}

}
