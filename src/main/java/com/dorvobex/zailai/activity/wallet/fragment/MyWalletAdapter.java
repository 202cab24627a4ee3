/*
 * Backs an expandable list of the user's own wallet grouped by merchant: each group is one
 * MerchantInfo_Entity and its children are the tickets from its getTickets. updateMerchants
 * rebuilds both parallel lists and the time snapshot, then notifies the list. Group rows show the
 * merchant's name, distance, location and logo. Child rows show type styling, expiry text computed
 * against the snapshot and, for tickets from a friend, that friend's name and icon; tapping a card
 * opens it through MyWalletTicketClickListener.
 */
package com.dorvobex.zailai.activity.wallet.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.http.entity.MerchantInfo_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

public class MyWalletAdapter extends BaseExpandableListAdapter{
	/**
	 * Package-visible so MyWalletTicketClickListener can use it for event tracking and for
	 * starting the details screen.
	 */
	Activity activity;
	private LayoutInflater inflater;
	private AQuery imageLoader;
	private ArrayList<MerchantInfo_Entity> merchants =new ArrayList<MerchantInfo_Entity>();
	private ArrayList<List<Ticket_Entity>> ticketsPerMerchant = new ArrayList<List<Ticket_Entity>>();
	/**
	 * Set by each update; every child's expiry text is computed against this value rather than the
	 * clock, so all rows agree until the next update.
	 */
	private long currentTime;
	
	public MyWalletAdapter(Activity activity) {
		this.activity = activity;
		this.imageLoader = new AQuery(activity);
		this.inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Clears before adding, so a null list makes addAll throw after the old data is gone. Each
	 * merchant's ticket list is stored as returned by getTickets.
	 */
	public void updateMerchants(ArrayList<MerchantInfo_Entity> mch,long currentTime){
		this.currentTime= currentTime;
		merchants.clear();
		merchants.addAll(mch);
		ticketsPerMerchant.clear();
		for(int i=0;i<merchants.size();i++){
			ticketsPerMerchant.add(merchants.get(i).getTickets());
		}
		// Runs only after both parallel lists match, so the redraw sees consistent counts.
		this.notifyDataSetChanged();
	}
	@Override
	public int getGroupCount() {
		return merchants.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Uses the same index as merchants; a null list from getTickets would throw here.
		return ticketsPerMerchant.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return merchants.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ticketsPerMerchant.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupHolder;
		// Inflates without a parent and caches the views in the tag on first use; recycled rows
		// reuse the holder and are fully rebound below.
		if(convertView == null){
			groupHolder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.item_my_wallet,null);
			groupHolder.shopIcon = (ImageView) convertView.findViewById(R.id.iv_wallet_shop_icon);
			groupHolder.name = (TextView) convertView.findViewById(R.id.tv_wallet_name);
			groupHolder.location = (TextView) convertView.findViewById(R.id.tv_wallet_location);
			groupHolder.shopContent = (RelativeLayout) convertView.findViewById(R.id.rl_wallet_shop_content);
			convertView.setTag(groupHolder);
		}else{
			groupHolder = (GroupViewHolder) convertView.getTag();
		}
		groupHolder.name.setText(merchants.get(groupPosition).getMerchantName());
		// Distance and location are joined by two spaces, so "500" and "X" give "500  X"; a null
		// string value prints as "null" through concatenation.
		groupHolder.location.setText(merchants.get(groupPosition).getDistance()+"  "+merchants.get(groupPosition).getLocation());
		// getLogo must return non-null or this throws; its URL is loaded with the default merchant
		// logo passed as the drawable argument.
		AppUtils.loadImage(imageLoader, groupHolder.shopIcon, merchants.get(groupPosition).getLogo().getUrl(), R.drawable.item_my_wallet_default_merchant_logo);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childHolder;
		// Same holder pattern for the card rows.
		if(convertView == null){
			childHolder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.item_wallet_card,null);
			childHolder.logo = (ImageView) convertView.findViewById(R.id.iv_item_wallet_card_logo);
			childHolder.friendIcon = (ImageView) convertView.findViewById(R.id.iv_item_wallet_card_friend_icon);
			childHolder.title = (TextView) convertView.findViewById(R.id.tv_item_wallet_card_title);
			childHolder.time = (TextView) convertView.findViewById(R.id.tv_item_wallet_card_time);
			childHolder.friendName = (TextView) convertView.findViewById(R.id.tv_item_wallet_card_friend_name);
			childHolder.background = (LinearLayout) convertView.findViewById(R.id.ll_item_wallet_card_bg);
			childHolder.friendLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_wallet_card_friend);
			childHolder.divider = (Space) convertView.findViewById(R.id.sp_item_wallet_card);
			convertView.setTag(childHolder);
		}else{
			childHolder = (ChildViewHolder) convertView.getTag();
		}
		Ticket_Entity ticket = ticketsPerMerchant.get(groupPosition).get(childPosition);
		// A null type throws at the switch; the default branch changes neither the logo nor the
		// background.
		switch(ticket.getType()){
		case COUCHER:
			childHolder.logo.setImageResource(R.drawable.activity_wallet_coucher_logo);
			childHolder.background.setBackgroundResource(R.drawable.activity_wallet_coucher_bg);
			break;
		case COUNT:
			childHolder.logo.setImageResource(R.drawable.activity_wallet_count_logo);
			childHolder.background.setBackgroundResource(R.drawable.activity_wallet_count_bg);
			break;
		case DISCOUNT:
			childHolder.logo.setImageResource(R.drawable.activity_wallet_discount_logo);
			childHolder.background.setBackgroundResource(R.drawable.activity_wallet_discount_bg);
			break;
		case INTEGRATION:
			childHolder.logo.setImageResource(R.drawable.activity_wallet_integration_logo);
			childHolder.background.setBackgroundResource(R.drawable.activity_wallet_integration_bg);
			break;
		case PRINTING:
			childHolder.logo.setImageResource(R.drawable.activity_wallet_printing_logo);
			childHolder.background.setBackgroundResource(R.drawable.activity_wallet_printing_bg);
			break;
		case STORE:
			childHolder.logo.setImageResource(R.drawable.activity_wallet_store_logo);
			childHolder.background.setBackgroundResource(R.drawable.activity_wallet_store_bg);
			break;
		case GIFT_CERTIFICATE:
			childHolder.logo.setImageResource(R.drawable.activity_wallet_gift_certificate_logo);
			childHolder.background.setBackgroundResource(R.drawable.activity_wallet_gift_certificate_bg);
			break;
		default:
				break;
		}
		// A new listener is made on every bind so that a recycled row opens the ticket it now
		// shows.
		childHolder.background.setOnClickListener(new MyWalletTicketClickListener(this,ticket));
		childHolder.title.setText(ticket.getTicketName());
		// The valid time must be a numeric string: parseLong throws NumberFormatException for null
		// or non-numeric text, and the exception escapes getChildView. The parsed value and the
		// snapshot are passed to formatExpiry to build the time label.
		long validTime = Long.parseLong(ticket.getValidTime());
		childHolder.time.setText(AppUtils.formatExpiry(validTime,currentTime));
		// Both branches set visibility because rows are recycled. Friend tickets prefix the
		// friend's name with "来自" and load the friend's header image.
		if(ticket.isFromFriend()){
			childHolder.friendLayout.setVisibility(View.VISIBLE);
			childHolder.friendName.setText("来自"+ticket.getFriendsName());
			AppUtils.loadImage(imageLoader, childHolder.friendIcon, ticket.getFriendsHeaderImg(), R.drawable.activity_me_icon);
		}else{
			childHolder.friendLayout.setVisibility(View.GONE);
		}
		// Needs a LinearLayout parent for the cast. The last child gets 15 dp and the others get 2
		// dp, so with 2 tickets position 0 gets 2 dp and position 1 gets 15 dp.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childHolder.divider.getLayoutParams();
		if(childPosition == ticketsPerMerchant.get(groupPosition).size()-1){
			layoutParams.height = (int) AppUtils.dpToPx(activity,15);
			childHolder.divider.setLayoutParams(layoutParams);
		}else{
			layoutParams.height = (int) AppUtils.dpToPx(activity,2);
			childHolder.divider.setLayoutParams(layoutParams);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * Caches a merchant row's views in its tag.
	 */
	private class GroupViewHolder{
		private ImageView shopIcon;
		private TextView name;
		private TextView location;
		private RelativeLayout shopContent;
	}
	
	/**
	 * Caches a ticket card's views in its tag.
	 */
	private class ChildViewHolder{
		ImageView logo;
		ImageView friendIcon;
		TextView title;
		TextView time;
		TextView friendName;
		LinearLayout background;
		LinearLayout friendLayout;
		Space divider;
	}
}
