/*
 * Binds friends and their tickets to an expandable list: each group row is a friend with a
 * share-request button and a ticket count, and each child row is one of that friend's tickets.
 * setFriends fills the friends list and a parallel list of ticket lists, then notifies the view. A
 * group button click goes to ShareClickListener, which calls updateShareButton and a server
 * request whose ShareRequestCallback calls updateShareButton again with the outcome.
 * updateShareButton writes the status into the friend entity as well as the button, so the model
 * and row stay in step across rebinds.
 */
package com.dorvobex.zailai.activity.share.friendwallet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.http.entity.FriendShip_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

public class FriendWalletAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	/**
	 * Reference time passed in by the caller of setFriends and compared with each ticket's valid
	 * time when its row is bound.
	 */
	private long currentTime;
	Activity activity;
	private AQuery query;
	List<FriendShip_Entity> friends = new ArrayList<FriendShip_Entity>();
	/**
	 * Index i holds friend i's own tickets, and an entry may be null when a friend has none.
	 */
	private List<List<Ticket_Entity>> friendTickets = new ArrayList<List<Ticket_Entity>>();

	public FriendWalletAdapter(Activity friendWalletActivity) {
		this.activity = friendWalletActivity;
		this.query = new AQuery(this.activity);
		inflater = LayoutInflater.from(this.activity);
	}

	/**
	 * The friends list is kept by reference, not copied. friendTickets is cleared and rebuilt so
	 * its indexes match friends before notifyDataSetChanged redraws the list.
	 */
	public void setFriends(List<FriendShip_Entity> friends, long currentTime) {
		this.currentTime = currentTime;
		this.friends = friends;
		friendTickets.clear();
		for (int i = 0; i < this.friends.size(); i++) {
			friendTickets.add(this.friends.get(i).getOwnTickets());
		}
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return friends.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null ticket list counts as 0 children, so the group shows its no-card layout and no
		// child view is asked for.
		return friendTickets.get(groupPosition) != null ? friendTickets.get(groupPosition).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return friends.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return friendTickets.get(groupPosition) != null ? friendTickets.get(groupPosition).get(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// All group and child ids are 0; hasStableIds returning false tells the list not to rely
		// on them.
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
	public View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.item_friend_wallet, null);
			holder.friendIcon = (ImageView) convertView.findViewById(R.id.iv_friend_wallet_friend_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_friend_wallet_name);
			holder.shareNumberText = (TextView) convertView.findViewById(R.id.tv_friend_wallet_shareNumber);
			holder.shareButton = (Button) convertView.findViewById(R.id.btn_friend_wallet_share);
			holder.noCardLayout = (RelativeLayout) convertView.findViewById(R.id.rl_friend_wallet_not_card);
			holder.noCardSpace = (Space) convertView.findViewById(R.id.sp_friendwallet_not_card);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// Every visible state is set on each bind because convertView may be a recycled row that
		// showed another friend.
		holder.shareButton.setVisibility(View.VISIBLE);
		// The count comes from getTotalCount, not the child list; for example, a total of 3 shows
		// "3张共享卡券".
		if (friends.get(position).getTotalCount() == 0) {
			holder.shareNumberText.setText("0张共享卡券");
		} else {
			holder.shareNumberText.setText(friends.get(position).getTotalCount() + "张共享卡券");
		}
		// The no-card layout and its space are shown only when the friend has no child tickets.
		if (getChildrenCount(position) > 0) {
			holder.noCardLayout.setVisibility(View.GONE);
			holder.noCardSpace.setVisibility(View.GONE);
		} else {
			holder.noCardLayout.setVisibility(View.VISIBLE);
			holder.noCardSpace.setVisibility(View.VISIBLE);
		}
		// Any status other than 1 is rewritten to 0 in the model by updateShareButton, and only
		// then does the button get a click listener.
		if (friends.get(position).getShareStatus() == 1) {
			updateShareButton(holder.shareButton, position, 1);
		} else {
			updateShareButton(holder.shareButton, position, 0);
			holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
		}
		holder.nameText.setText(friends.get(position).getName());
		AppUtils.loadImage(query, holder.friendIcon, friends.get(position).getHeaderImg(), R.drawable.activity_me_icon);
		return convertView;
	}

	private class GroupViewHolder {
		private ImageView friendIcon;
		private TextView nameText;
		private TextView shareNumberText;
		private Button shareButton;
		private RelativeLayout noCardLayout;
		private Space noCardSpace;
	}

	/**
	 * Status 1 means a request is pending: pink, "请求中...", not clickable. Any other value resets
	 * the model to 0 and shows the clickable green "请求共享" button. The view must be a Button.
	 */
	final void updateShareButton(View v, int position, int status) {
		if (status == 1) {
			Button shareButton = (Button) v;
			friends.get(position).setShareStatus(1);
			shareButton.setBackgroundResource(R.drawable.drawable_public_button_pink_selector);
			shareButton.setText("请求中...");
			shareButton.setClickable(false);
		} else {
			Button shareButton = (Button) v;
			friends.get(position).setShareStatus(0);
			shareButton.setBackgroundResource(R.drawable.drawable_public_button_green_selector);
			shareButton.setText("请求共享");
			shareButton.setClickable(true);
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.item_friendwallet_card, null);

			holder.logo = (ImageView) convertView.findViewById(R.id.iv_item_friendwallet_card_logo);
			holder.friendIcon = (ImageView) convertView.findViewById(R.id.iv_item_friendwallet_card_friend_icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_friendwallet_card_title);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_item_friendwallet_card_time);
			holder.friendNameText = (TextView) convertView.findViewById(R.id.tv_item_friendwallet_card_friend_name);

			holder.cardBackground = (LinearLayout) convertView.findViewById(R.id.ll_item_friendwallet_card_bg);
			holder.friendLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_friendwallet_card_friend);
			holder.spacer = (Space) convertView.findViewById(R.id.sp_item_friendwallet_card);

			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// This list is non-null here because getChildrenCount reports 0 for a null entry, so no
		// child is requested for it.
		Ticket_Entity ticket = friendTickets.get(groupPosition).get(childPosition);
		String status;
		// A type outside these seven cases leaves the logo and background the recycled row had
		// before. A null type throws NullPointerException in the enum switch.
		switch (ticket.getType()) {
		case COUCHER:
			holder.logo.setImageResource(R.drawable.activity_wallet_coucher_logo);
			holder.cardBackground.setBackgroundResource(R.drawable.activity_wallet_coucher_bg);
			break;
		case COUNT:
			holder.logo.setImageResource(R.drawable.activity_wallet_count_logo);
			holder.cardBackground.setBackgroundResource(R.drawable.activity_wallet_count_bg);
			break;
		case DISCOUNT:
			holder.logo.setImageResource(R.drawable.activity_wallet_discount_logo);
			holder.cardBackground.setBackgroundResource(R.drawable.activity_wallet_discount_bg);
			break;
		case INTEGRATION:
			holder.logo.setImageResource(R.drawable.activity_wallet_integration_logo);
			holder.cardBackground.setBackgroundResource(R.drawable.activity_wallet_integration_bg);
			break;
		case PRINTING:
			holder.logo.setImageResource(R.drawable.activity_wallet_printing_logo);
			holder.cardBackground.setBackgroundResource(R.drawable.activity_wallet_printing_bg);
			break;
		case STORE:
			holder.logo.setImageResource(R.drawable.activity_wallet_store_logo);
			holder.cardBackground.setBackgroundResource(R.drawable.activity_wallet_store_bg);
			break;
		case GIFT_CERTIFICATE:
			holder.logo.setImageResource(R.drawable.activity_wallet_gift_certificate_logo);
			holder.cardBackground.setBackgroundResource(R.drawable.activity_wallet_gift_certificate_bg);
			break;
		}

		// A new listener is set on each bind; a card click opens the wallet card dialog.
		holder.cardBackground.setOnClickListener(new WalletCardClickListener(this));

		holder.titleText.setText(ticket.getTicketName());
		// getValidTime must hold a number that parses as a long, or binding the row throws
		// NumberFormatException.
		long validtime = Long.parseLong(ticket.getValidTime());
		// 过期提示文字，当前未显示
		if (AppUtils.daysBetween(validtime, currentTime) > 10f) {
			// Beyond ten days the text is a formatted date; within ten days it is the day count
			// from daysBetween followed by "天后过期".
			status = AppUtils.formatDateChinese(validtime) + "过期";
		} else {
			status = AppUtils.daysBetween(validtime, currentTime) + "天后过期";
		}

		// The time field shows the merchant name.
		holder.timeText.setText(ticket.getMerchantName());
		// Both branches set the visibility so a recycled row never keeps another ticket's "来自…的分享"
		// line.
		if (ticket.isFromFriend()) {
			holder.friendLayout.setVisibility(View.VISIBLE);
			holder.friendNameText.setText("来自" + ticket.getFriendsName() + "的分享");
		} else {
			holder.friendLayout.setVisibility(View.GONE);
		}

		// The spacer's parent must be a LinearLayout for this cast to hold.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.spacer.getLayoutParams();

		// The last child gets a 15dp gap to close off the group, and the others get 2dp. For
		// example, in a group of 3 tickets, child 2 gets 15dp.
		if (childPosition == friendTickets.get(groupPosition).size() - 1) {
			params.height = (int) AppUtils.dpToPx(activity, 15);
			holder.spacer.setLayoutParams(params);
		} else {
			params.height = (int) AppUtils.dpToPx(activity, 2);
			holder.spacer.setLayoutParams(params);
		}

		return convertView;
	}

	private class ChildViewHolder {
		ImageView logo;
		ImageView friendIcon;
		TextView titleText;
		TextView timeText;
		TextView friendNameText;

		LinearLayout cardBackground;
		LinearLayout friendLayout;
		Space spacer;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable, so the card background's own click listener handles the
		// click.
		return false;
	}

}
