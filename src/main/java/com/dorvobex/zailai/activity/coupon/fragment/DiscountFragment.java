/*
 * Shows the merchant's DISCOUNT ticket that matches the target id as a single list row, with an
 * inflated card header above it and a usage and shop detail footer below it. initViews reads the
 * merchant from CouponInfo_Activity, collects the match into tickets and hands that list to a
 * DiscountCouponAdapter. initListeners then builds the header and footer and sets the adapter on
 * the list. merchant and ticket are state shared by these methods and by onClick, which builds the
 * share link from the ticket id. DiscountFragment_ binds listView and calls initViews.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity;
import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.config.ApiUrls;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.fragment.BaseFragment;
import com.dorvobex.zailai.http.entity.MerchantInfo_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.util.StringUtils;
import com.dorvobex.zailai.util.ShareHelper;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Uses a ListView whose only data row is the matched ticket.
 */
@EFragment(R.layout.fragment_ci_discount)
public class DiscountFragment extends BaseFragment implements OnClickListener{

	
	/**
	 * The only view bound by DiscountFragment_; every other view is inflated in code and attached
	 * to this list as a header or footer.
	 */
	@ViewById public ListView listView;
	public View cardView;
	public ImageView cardBgView;
	public View couponDetailView;
	public View msgView;
	public View shopDetailView;
	public View shareView;
	
	private String ticketId;
	private MerchantInfo_Entity merchant;
	private DiscountCouponAdapter adapter;
	private Ticket_Entity ticket;
	private int count;
	private String merchantName="";
	private String emptyText="";
	
	/**
	 * Holds at most one ticket, the matched one, and is the adapter's data; an empty list means no
	 * match.
	 */
	private List<Ticket_Entity> tickets = new ArrayList<Ticket_Entity>();
	
	
	
	@Override
	@AfterViews
	public void initViews() {
		ticketId = getTargetTicketId();
		merchant = CouponInfo_Activity.getMerchantInfo();
		// Cleared first so a rerun does not keep a ticket from an earlier match.
		tickets.clear();
		// If the target id is empty, the search is skipped, leaving the list empty and
		// merchantName at its previous value.
		if (merchant != null && merchant.getTickets() != null && !StringUtils.isEmpty(ticketId)) {
			for( Ticket_Entity t : merchant.getTickets()){
				// Only the first DISCOUNT ticket with the target id is taken.
				if (t.getType()==Coupon_Enum.DISCOUNT && t.getId().equals(ticketId)){
					ticket = t;
					tickets.add(t);
					break;
				}
			}
			merchantName = merchant.getMerchantName();
		}
		adapter = new DiscountCouponAdapter(activity, merchantName);
		adapter.setTickets(tickets);
		initListeners();
	}
	
	
	
	@Override
	public void initListeners() {
		
		cardView = LayoutInflater.from(activity).inflate(R.layout.item_card_default, null);
		cardBgView = (ImageView) cardView.findViewById(R.id.iv_details_page_card_bg);
		cardBgView.setImageResource(R.drawable.fragment_ci_discount_card_bg_default);
		// The header and footer are added before setAdapter, which ListView on older Android
		// versions requires.
		listView.addHeaderView(cardView);
		
		cardBgView.setVisibility(View.GONE);
		// The default card background shows only when no ticket matched; with a match it stays
		// hidden.
		if (tickets.size()<=0){
			cardBgView.setVisibility(View.VISIBLE);
		}
		
		couponDetailView = LayoutInflater.from(activity).inflate(R.layout.item_coupon_detail, null);
		
		shareView = couponDetailView.findViewById(R.id.item_coupon_share);
		TextView shareTipView = (TextView) couponDetailView.findViewById(R.id.tv_share_tip);
		Button shareButton = (Button) couponDetailView.findViewById(R.id.bun_share);
		shareButton.setBackgroundResource(R.drawable.drawable_public_btn_discount_selector);
		// The share button is wired by hand to this fragment's onClick, because it is found in the
		// separately inflated detail view.
		shareButton.setOnClickListener(this);
		
		msgView = couponDetailView.findViewById(R.id.item_coupon_msg);
		TextView msgTitle = (TextView) couponDetailView.findViewById(R.id.couponInfoTitle);
		TextView msgValue = (TextView) couponDetailView.findViewById(R.id.couponInfoMsg);
		msgTitle.setText("使用说明");
		
		shopDetailView = couponDetailView.findViewById(R.id.item_shop_detail);
		TextView shopName = (TextView) couponDetailView.findViewById(R.id.tv_ci_item_shop);
		TextView shopPhone = (TextView) couponDetailView.findViewById(R.id.tv_ci_item_phone);
		TextView shopAddress = (TextView) couponDetailView.findViewById(R.id.tv_ci_item_address);
		TextView shopTime = (TextView) couponDetailView.findViewById(R.id.tv_ci_item_time);
		
		// Detail texts and the footer are added only when both merchant and ticket are set;
		// otherwise the list has no footer.
		if(merchant!=null&&ticket!=null){

			// A first-get flag of 1 switches to the first-share prompt and button text.
			if (ticket.getFirstGet()==1){
				shareTipView.setVisibility(View.VISIBLE);
				shareTipView.setText(this.getResources().getString(R.string.str_details_page_discount_share_tip));
				shareButton.setText(this.getResources().getString(R.string.str_details_page_discount_share_bun));
			}else{
				shareTipView.setVisibility(View.GONE);
				shareButton.setText(this.getResources().getString(R.string.str_details_page_share_bun));
			}
			
			// A non-empty friend id hides the share section.
			if(!StringUtils.isEmpty(getFriendId())){
				shareView.setVisibility(View.GONE);
			}
			msgValue.setText(ticket.getDesc());
			shopPhone.setText(merchant.getPhoneNumber());
			shopAddress.setText(merchant.getLocation());
			shopTime.setText(merchant.getStart()+"-" + merchant.getEnd());
			ImageView smallCard = (ImageView) shopDetailView.findViewById(R.id.iv_item_ci_small_card);
			smallCard.setVisibility(View.GONE);
			
			listView.addFooterView(couponDetailView);
		}
		
		listView.setAdapter(adapter);
		
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause are paired analytics calls that bracket the
		// time the page is visible.
		MobclickAgent.onPageStart("SplashScreen");
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bun_share: //分享
			{
				String shareUrl = "";
				String shareMerchantName = "";
				if (merchant != null){
					shareMerchantName = merchant.getMerchantName();
					merchant.getId();
					UserPreferences.getUserId();
					// The share link is the ticket share page with the ticket id as query
					// parameter; without a merchant, both the link and the name stay empty
					// strings.
					shareUrl = ApiUrls.SHARE_TICKET_HTML_URL + "?ticketId=" + ticket.getId();
				}
				EventTracker.onEvent(activity, CouponInfo_Activity.shareStat);
				ShareHelper.share(activity, shareUrl, shareMerchantName,
						"打折卡", new DiscountFragmentCallback(this));
				break;
			}
		default:
			break;
		}
		
	}

	@Override
	public <T> void onHttpSuccess(long requestCode, JSONObject json, T dataEntity) {
	}

	@Override
	public void onHttpError(long requestCode, VolleyError error) {
		super.onHttpError(requestCode, error);
	}

	@Override
	public String getPageName() {
		return CoucherFragment.class.getSimpleName();
	}
	
	
}
