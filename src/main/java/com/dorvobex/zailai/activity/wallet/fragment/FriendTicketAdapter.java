/*
 * Backs an expandable list of friends' wallets: each group row is one FriendWallet_Entity and its
 * children are the tickets that wallet returns from getOwnTickets. updateWallets replaces both
 * parallel lists together and then notifies the list, so group index i in friendWallets lines up
 * with index i in ticketsPerFriend. getGroupView and getChildView reuse recycled rows through view
 * holders kept in each row's tag. Each child row gets a click listener that opens that ticket's
 * coupon details.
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
import com.dorvobex.zailai.util.StringUtils;
import com.dorvobex.zailai.http.entity.FriendWallet_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

public class FriendTicketAdapter extends BaseExpandableListAdapter{
	/**
	 * Package-visible so FriendTicketClickListener can read it when starting the coupon details
	 * screen.
	 */
	Activity activity;
	private LayoutInflater inflater;
	private AQuery imageLoader;
	/**
	 * Parallel to ticketsPerFriend: both are rebuilt only in updateWallets, so their sizes always
	 * match.
	 */
	private List<FriendWallet_Entity> friendWallets =new ArrayList<FriendWallet_Entity>();
	private List<List<Ticket_Entity>> ticketsPerFriend = new ArrayList<List<Ticket_Entity>>();
	private long currentTime;
	
	/**
	 * The image loader and inflater are built once from the activity and reused for every row.
	 */
	public FriendTicketAdapter(Activity activity) {
		this.activity = activity;
		this.imageLoader = new AQuery(activity);
		this.inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Clears before adding, so a null wallets list makes addAll throw after the old data is gone,
	 * leaving the adapter empty. Each wallet's ticket list is stored as returned by getOwnTickets
	 * without being copied here, so changes to that list appear on the next redraw.
	 */
	public void updateWallets(List<FriendWallet_Entity> wallets,long currentTime){
		this.currentTime=currentTime;
		friendWallets.clear();
		friendWallets.addAll(wallets);
		ticketsPerFriend.clear();
		for(int i=0;i<friendWallets.size();i++){
			ticketsPerFriend.add(friendWallets.get(i).getOwnTickets());
		}
		// Runs only after both lists are rebuilt, so the redraw sees matching group and child
		// counts.
		this.notifyDataSetChanged();
	}
	@Override
	public int getGroupCount() {
		return friendWallets.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reads the parallel list at the same index; a null list from getOwnTickets would throw
		// here.
		return ticketsPerFriend.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return friendWallets.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ticketsPerFriend.get(groupPosition).get(childPosition);
	}

	/**
	 * Every group and child reports id 0; because hasStableIds returns false, the list does not
	 * rely on ids to track rows.
	 */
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
		// On first use the row is inflated without a parent and its views are looked up once into
		// a holder stored in the tag. Recycled rows go straight to the holder, so the code below
		// sets each view's state in both branches, or a previous group's values would stay
		// visible.
		if(convertView == null){
			groupHolder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.item_friend_wallet,null);
			groupHolder.icon = (ImageView) convertView.findViewById(R.id.iv_friend_wallet_friend_icon);
			groupHolder.name = (TextView) convertView.findViewById(R.id.tv_friend_wallet_name);
			groupHolder.shareNumber = (TextView) convertView.findViewById(R.id.tv_friend_wallet_shareNumber);
			groupHolder.notCardLayout = (RelativeLayout) convertView.findViewById(R.id.rl_friend_wallet_not_card);
			groupHolder.spacer = (Space) convertView.findViewById(R.id.sp_friendwallet_not_card);
			convertView.setTag(groupHolder);
		}else{
			groupHolder = (GroupViewHolder) convertView.getTag();
		}
		// An empty total count hides the share label; otherwise the count gets a fixed Chinese
		// suffix, so "3" becomes "3张共享卡券".
		if(StringUtils.isEmpty(friendWallets.get(groupPosition).getTotalCount())){
			groupHolder.shareNumber.setVisibility(View.GONE);
		}else{
			groupHolder.shareNumber.setVisibility(View.VISIBLE);
			groupHolder.shareNumber.setText(friendWallets.get(groupPosition).getTotalCount()+"张共享卡券");
		}
		// A friend with no tickets shows the placeholder layout and spacer in place of children;
		// with one or more tickets both are hidden.
		if(getChildrenCount(groupPosition)>0){
			groupHolder.notCardLayout.setVisibility(View.GONE);
			groupHolder.spacer.setVisibility(View.GONE);
		}else{
			groupHolder.notCardLayout.setVisibility(View.VISIBLE);
			groupHolder.spacer.setVisibility(View.VISIBLE);
		}
		groupHolder.name.setText(friendWallets.get(groupPosition).getName());
		// The icon comes from the wallet's header image URL, with activity_me_icon passed as the
		// drawable argument.
		AppUtils.loadImage(imageLoader, groupHolder.icon, friendWallets.get(groupPosition).getHeaderImg(), R.drawable.activity_me_icon);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childHolder;
		// Same holder pattern as the group rows, using the card layout.
		if(convertView == null){
			childHolder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.item_friendwallet_card,null);
			childHolder.logo = (ImageView) convertView.findViewById(R.id.iv_item_friendwallet_card_logo);
			childHolder.friendIcon = (ImageView) convertView.findViewById(R.id.iv_item_friendwallet_card_friend_icon);
			childHolder.title = (TextView) convertView.findViewById(R.id.tv_item_friendwallet_card_title);
			childHolder.time = (TextView) convertView.findViewById(R.id.tv_item_friendwallet_card_time);
			childHolder.friendName = (TextView) convertView.findViewById(R.id.tv_item_friendwallet_card_friend_name);
			childHolder.background = (LinearLayout) convertView.findViewById(R.id.ll_item_friendwallet_card_bg);
			childHolder.friendLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_friendwallet_card_friend);
			childHolder.divider = (Space) convertView.findViewById(R.id.sp_item_friendwallet_card);
			convertView.setTag(childHolder);
		}else{
			childHolder = (ChildViewHolder) convertView.getTag();
		}
		Ticket_Entity ticket = ticketsPerFriend.get(groupPosition).get(childPosition);
		// Chooses the logo and background by ticket type. A null type throws a
		// NullPointerException at the switch, and the default branch changes neither view.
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
		// A new listener is made on every bind because a recycled row now shows a different
		// ticket; it captures this ticket and this adapter.
		childHolder.background.setOnClickListener(new FriendTicketClickListener(this,ticket));
		childHolder.title.setText(ticket.getTicketName());
		long validTime = Long.parseLong(ticket.getValidTime());
		childHolder.time.setText(ticket.getMerchantName());
		// The cast needs the divider's parent to be a LinearLayout. The last child of a group gets
		// 15 dp and the others get 2 dp: with 3 tickets, positions 0 and 1 get 2 dp and position 2
		// gets 15 dp. Both branches set the height because recycled rows keep the old value.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childHolder.divider.getLayoutParams();
		if(childPosition == ticketsPerFriend.get(groupPosition).size()-1){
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
		// Children are not selectable, so taps reach a ticket only through the background listener
		// set in getChildView.
		return false;
	}
	
	/**
	 * Caches a group row's views in its tag so that rebinding skips findViewById.
	 */
	private class GroupViewHolder{
		private ImageView icon;
		private TextView name;
		private TextView shareNumber;
		private RelativeLayout notCardLayout;
		private Space spacer;
	}
	
	/**
	 * Caches a child row's views in its tag so that rebinding skips findViewById.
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
