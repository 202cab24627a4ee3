/*
 * Selects the merchant's COUNT ticket that matches the target id and shows its uses. initViews
 * reads the merchant from CouponInfo_Activity, finds the ticket and works out the total and
 * remaining uses, then initListeners fills the progress ring, texts, shop details and share prompt
 * from that state. markUsed records one more use on the ticket object and redraws through
 * initListeners, or retries the match through initViews when none was found. merchant, ticket and
 * the two counts are state shared by these methods, so initViews must run before initListeners.
 * The view fields are bound by CountFragment_ before it calls initViews.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity;
import com.dorvobex.zailai.activity.coupon.CouponInfo_UseViewAcitivty;
import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.config.ApiUrls;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.fragment.BaseFragment;
import com.dorvobex.zailai.http.entity.MerchantInfo_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.util.StringUtils;
import com.dorvobex.zailai.util.ShareHelper;
import com.dorvobex.zailai.view.progressbar.RoundProgressBar;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Count-card detail page. It finds the COUNT ticket whose id equals getTargetTicketId() among the
 * merchant's tickets and shows its remaining uses on a progress ring.
 */
@EFragment(R.layout.fragment_ci_count)
public class CountFragment extends BaseFragment implements OnClickListener{
	
	@ViewById RoundProgressBar roundProgressBar;
	@ViewById(R.id.progressBarNum) TextView progressNumText;
	@ViewById LinearLayout msgLayout;
	@ViewById LinearLayout shareLayout;
	@ViewById Button useButton;
	@ViewById Button shareButton;
	@ViewById TextView shopName;
	@ViewById TextView phoneText;
	@ViewById TextView addressText;
	@ViewById TextView timeText;
	@ViewById TextView shareTip;
	@ViewById TextView cardDetail;
	@ViewById TextView cardNameTip;
	@ViewById LinearLayout detailLayout;	
	@ViewById ImageView newTag;
	@ViewById TextView usageTitle;
	@ViewById TextView usageMsg;
	@ViewById ImageView smallCard;
	
	/**
	 * Merchant read from CouponInfo_Activity's static accessor on each initViews; its ticket list
	 * is searched for the target ticket.
	 */
	private MerchantInfo_Entity merchant;
	/**
	 * The matched COUNT ticket, or null when none matched; markUsed writes the new used count back
	 * into this object.
	 */
	private Ticket_Entity ticket;
	private String ticketId;
	/**
	 * Uses left, derived as total minus used; it stays 0 when no ticket matched, so any value
	 * above 0 means ticket is set.
	 */
	private int remainingCount;
	/**
	 * Total uses parsed from the ticket's value string; the progress ring uses it as its maximum.
	 */
	private int totalCount;
	
	
	@Override
	@AfterViews
	public void initViews(){
		merchant = CouponInfo_Activity.getMerchantInfo();
		ticketId = getTargetTicketId();
		// Without a merchant or a ticket list, the detail layout is hidden and initListeners is
		// skipped, so the ring, texts and share views keep their layout defaults.
		if (merchant != null && merchant.getTickets() != null){
			for( Ticket_Entity t : merchant.getTickets()){
				// Only the first matching COUNT ticket is taken. With no match, ticket stays null
				// and both counts stay 0, yet the detail layout is still shown (without use button
				// and sharing).
				if (t.getType()==Coupon_Enum.COUNT && t.getId().equals(ticketId)){
					ticket = t;
					totalCount = StringUtils.toInt(t.getValue());
					// Example: value "10" and used "3" give totalCount 10 and remainingCount 7.
					remainingCount = totalCount - StringUtils.toInt(t.getUsed());
					break;
				}
			}
			detailLayout.setVisibility(View.VISIBLE);
			// INVISIBLE hides the button but keeps its space in the layout.
			useButton.setVisibility(ticket != null ? View.VISIBLE : View.INVISIBLE);
			initListeners();
		}else{
			detailLayout.setVisibility(View.GONE);
			useButton.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void initListeners() {
		// The ring spans totalCount and shows remainingCount counterclockwise, so with 7 of 10
		// left it fills seven tenths.
		roundProgressBar.setMax(totalCount);
		roundProgressBar.setColckWise(false);
		roundProgressBar.setProgress(remainingCount);
		// remainingCount is above zero only when a ticket matched, so ticket is non-null inside
		// this branch; with no uses left the number text is cleared.
		if (remainingCount>0){
			useButton.setBackgroundResource(R.drawable.drawable_item_ci_count_use);
			progressNumText.setText(remainingCount==0?"":String.valueOf(remainingCount));
			
			if(newTag!=null){
				if(ticket.isNew()){
					newTag.setVisibility(View.VISIBLE);
				}else{
					newTag.setVisibility(View.GONE);
				}
			}
		}else{
			progressNumText.setText("");
		}
		usageTitle.setText("使用说明");
		if (ticket != null){
			usageMsg.setText(ticket.getDesc());
		}
		if (merchant!=null){
			phoneText.setText(merchant.getPhoneNumber());
			addressText.setText(merchant.getLocation());
			timeText.setText(merchant.getStart() + "-" + merchant.getEnd());
			smallCard.setVisibility(View.GONE);
			// Both counts are 0 when no ticket matched, so the tip then says the user has no count
			// card for this merchant; otherwise it shows the ticket's name.
			if(remainingCount<=0 && totalCount<=0){
				cardNameTip.setText( "您没有"+merchant.getMerchantName() + "的计次卡");
			}else{
				if(ticket!=null){
					cardNameTip.setText(ticket.getTicketName());
				}
			}
		}
		
		// Sharing is offered only for a matched ticket on a page without a title.
		if(ticket == null || !StringUtils.isEmpty(getFriendId())){
			shareLayout.setVisibility(View.GONE);
		}
		shareButton.setBackgroundResource(R.drawable.drawable_public_btn_count_selector);
		
		// A first-get flag of 1 switches to the first-share prompt and button text. It also logs a
		// share_first event on every redraw, including redraws from markUsed.
		if(ticket!=null && ticket.getFirstGet()==1){
			EventTracker.onEvent(activity, "share_first");//统计次数
			shareTip.setVisibility(View.VISIBLE);
			shareTip.setText(this.getResources().getString(R.string.str_details_page_jici_share_tip));
			shareButton.setText(this.getResources().getString(R.string.str_details_page_jici_share_bun));
		}else{
			shareTip.setVisibility(View.GONE);
			shareButton.setText(this.getResources().getString(R.string.str_details_page_share_bun));
		}
	}

	
	
	/**
	 * Records one use locally: the used string is parsed, incremented and stored back, and
	 * remainingCount drops by one before the views are redrawn. Example: used "3" becomes "4", and
	 * 7 left becomes 6.
	 */
	public void markUsed(String usedTicketId){
		if (ticket!=null){
			int used = 0;
			// An empty used string counts as 0 uses before the increment.
			if (!StringUtils.isEmpty(ticket.getUsed())){
				try{
					// A decimal string such as "2.0" fails parseInt; the Double fallback then
					// truncates it to 2.
					used = Integer.parseInt(ticket.getUsed());
				}catch (NumberFormatException e){
					// the used count may be stored as a decimal string
					used = (int) Double.parseDouble(ticket.getUsed());
					e.printStackTrace();
				}
				
			}
			used = used+1;
			ticket.setUsed(String.valueOf(used));
			remainingCount--;
			initListeners();
		}else{
			// With no matched ticket, the whole match is redone from the current merchant data
			// instead.
			initViews();
		}
	}
	

	@Override
	@Click({R.id.countCardUseBun,R.id.bun_share,R.id.tv_item_card_detail})
	public void onClick(View v){
		switch(v.getId()){
		case R.id.countCardUseBun:
			// Opens the use screen for the matched ticket; the button shows only when one matched.
			CouponInfo_UseViewAcitivty.startWithTicket(activity, Coupon_Enum.COUNT, ticket);
			break;
		case R.id.bun_share: //分享
			{
				String shareUrl = "";
				String merchantName = "";
				if (merchant != null){
					merchantName = merchant.getMerchantName();
					merchant.getId();
					UserPreferences.getUserId();
					// The share link is the ticket share page with the ticket id as query
					// parameter; without a merchant, both the link and the name stay empty
					// strings.
					shareUrl = ApiUrls.SHARE_TICKET_HTML_URL + "?ticketId=" + ticket.getId();
				}
				EventTracker.onEvent(activity, CouponInfo_Activity.shareStat);
				ShareHelper.share(activity, shareUrl, merchantName,
						"计次卡", new CountFragmentCallback(this));
				break;
			}
		default:
			break;
		}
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
	public <T> void onHttpSuccess(long requestCode, JSONObject json, T dataEntity) {
		
	}

	@Override
	public void onHttpError(long requestCode, VolleyError error) {
		super.onHttpError(requestCode, error);
	}

	@Override
	public String getPageName() {
		return CountFragment.class.getSimpleName();
	}


}
