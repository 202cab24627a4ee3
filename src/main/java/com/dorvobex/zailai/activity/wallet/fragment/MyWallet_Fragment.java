/*
 * Pages through the user's own wallet merchants from the server, sending the stored longitude and
 * latitude with each request, and shows them in an expandable list. initListeners wires the list,
 * footer, scroll and item listeners and sends the first request; each matching response appends
 * its merchants or, after refresh(), replaces them, then expands every group. After each
 * successful response the empty tip follows the list size and Wallet_Activity's callback receives
 * the count.
 */
package com.dorvobex.zailai.activity.wallet.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.wallet.Wallet_Activity;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.fragment.BaseFragment;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.MerchantInfo_Entity;
import com.dorvobex.zailai.http.respose.MyWallet_Response;
import com.dorvobex.zailai.util.LoadMoreFooter;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的钱包界面
 * 
 */
@EFragment(R.layout.fragment_my_wallet)
public class MyWallet_Fragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Id of the latest request; a success response with any other id is ignored.
	 */
	private long requestId;
	private MyWalletAdapter walletAdapter;
	LoadMoreFooter footerView;
	@ViewById(R.id.exlv_my_wallet_content)
	ExpandableListView walletList;
	@ViewById(R.id.rl_frag_my_wallet_null_tip)
	RelativeLayout emptyTipLayout;

	/**
	 * Set by refresh(). The next page then replaces wallets instead of appending to it; an empty
	 * one empties the list.
	 */
	private boolean refreshing = false;
	/**
	 * Merchants loaded so far; the same list object is kept throughout and handed to the adapter
	 * on every update.
	 */
	private ArrayList<MerchantInfo_Entity> wallets = new ArrayList<MerchantInfo_Entity>();

	@AfterViews
	@Override
	public void initListeners() {
		footerView = new LoadMoreFooter(activity);
		walletAdapter = new MyWalletAdapter(activity);
		walletAdapter.updateMerchants(wallets, System.currentTimeMillis());
		walletList.addFooterView(footerView.getView());
		walletList.setAdapter(walletAdapter);
		walletList.setOnScrollListener(new MyWalletScrollListener(this));
		walletList.setOnItemClickListener(new MyWalletItemClickListener(this));
		initViews();
	}

	@Override
	public void initViews() {
		// Returns early before initListeners has made the footer, or while a page is loading, so
		// one page is never asked for twice at once.
		if (footerView == null || footerView.isLoading()) {
			return;
		}
		footerView.setPageNo(page);
		footerView.showLoading();
		requestId = ServerApi.getMyWallet(activity, getPageName(), UserPreferences.getLongitude(),
				UserPreferences.getLatitude(), page);

	}

	/**
	 * If page 1 is still loading, no request goes out, but refreshing stays set, so that response
	 * replaces the list. A later page still loading is dropped: page 1 is asked for under a new
	 * id, and the old response no longer matches.
	 */
	public void refresh() {
		refreshing = true;
		if (this.page > 1) {
			footerView.hideLoading();
		}
		this.page = 1;
		initViews();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public <T> void onHttpSuccess(long requestId, JSONObject response,
			T baseResponse) {
		if (requestId == this.requestId) {
			// The footer is cleared before the code check, so an error code also ends the loading
			// state.
			footerView.hideLoading();
			MyWallet_Response myWallet_Response = (MyWallet_Response) baseResponse;
			if (myWallet_Response.getCode() == 0) {
				if (myWallet_Response.getMyWallet().size() > 0) {
					// The page moves on only for a page with items; an empty page leaves page
					// unchanged.
					footerView.updatePageNo(++page);
					if (refreshing) {
						// Cleared in place rather than replaced, so the adapter and later appends
						// keep working on this one list.
						wallets.clear();
						walletAdapter.updateMerchants(wallets,
								myWallet_Response.getServerCurrentTime());
						wallets.addAll(myWallet_Response.getMyWallet());
						refreshing = false;
					} else {
						wallets.addAll(myWallet_Response.getMyWallet());
					}
					walletAdapter.updateMerchants(wallets,
							myWallet_Response.getServerCurrentTime());
					for (int i = 0; i < walletAdapter.getGroupCount(); i++) {
						walletList.expandGroup(i);
					}
				} else if (refreshing) {
					wallets.clear();
					walletAdapter.updateMerchants(wallets,
							myWallet_Response.getServerCurrentTime());
					refreshing = false;
				}
				// Checked after every successful response, so the tip also appears when a refresh
				// comes back empty.
				if(wallets.size()>0){
					emptyTipLayout.setVisibility(View.GONE);
				}else{
					emptyTipLayout.setVisibility(View.VISIBLE);
				}
				// Reports the merchant count to the activity through its static callback after
				// each successful response.
				Wallet_Activity.callback.onWalletCountChanged(wallets.size());
			} else {
				showToast(myWallet_Response.getDesc());
			}
		}
	}

	@Override
	public void onHttpError(long requestId, VolleyError error) {
		super.onHttpError(requestId, error);
		// The footer is cleared for any error, but the toast is shown only for the current
		// request.
		footerView.hideLoading();
		if (requestId == this.requestId) {
			showToast("连接服务器失败，请稍后再试");
		}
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
