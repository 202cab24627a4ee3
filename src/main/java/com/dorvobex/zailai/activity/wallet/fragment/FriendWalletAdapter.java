/*
 * Feeds an ExpandableListView where each group is one friend's wallet and each child is one of
 * that friend's tickets. setData copies the wallet list into groups and builds ticketsByGroup
 * beside it, one ticket list per group at the same index, then asks the list to redraw.
 * getGroupView and getChildView reuse rows through holder objects kept in view tags. The share
 * button's look follows each wallet's status field, which updateShareButton writes back so a
 * recycled row redraws the same state; ShareClickListener and ShareCallback call it as a share
 * request starts and ends.
 */
package com.dorvobex.zailai.activity.wallet.fragment;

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
import com.dorvobex.zailai.http.entity.FriendWallet_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友钱包适配器
 * 
 * 
 */
public class FriendWalletAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	// every friend's wallet
	List<FriendWallet_Entity> groups = new ArrayList<FriendWallet_Entity>();
	// every friend's tickets
	private List<List<Ticket_Entity>> ticketsByGroup = new ArrayList<List<Ticket_Entity>>();
	// server time of the last update
	private long updateTime;
	/**
	 * Image loader bound to the activity, used in getGroupView to load each friend's header image.
	 */
	private com.androidquery.AQuery imageQuery;
	/**
	 * Read by the click listeners and the share callback to show dialogs and toasts and to send
	 * requests.
	 */
	Activity activity;

	public FriendWalletAdapter(Activity activity) {
		this.activity = activity;
		imageQuery = new com.androidquery.AQuery(activity);
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * Wallets are copied by element into this adapter's own list, so the caller may later clear or
	 * reuse friendWalletsList without changing what is shown until the next call. Each wallet's
	 * getOwnTickets() must not return null, because getChildrenCount calls size() on it.
	 */
	public void setData(List<FriendWallet_Entity> friendWalletsList,
			long updateTime) {
		this.updateTime = updateTime;
		groups.clear();
		groups.addAll(friendWalletsList);

		ticketsByGroup.clear();
		// Fills ticketsByGroup in the same order as groups, so index i in one always matches index
		// i in the other.
		for (int i = 0; i < groups.size(); i++) {
			ticketsByGroup.add(groups.get(i).getOwnTickets());
		}
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws for a groupPosition outside the range set by the last setData call.
		return ticketsByGroup.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ticketsByGroup.get(groupPosition).get(childPosition);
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
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		// Views are looked up only when a row is inflated fresh; a recycled row brings its holder
		// in its tag.
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.item_friend_wallet, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_friend_wallet_friend_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_friend_wallet_name);
			holder.shareCountView = (TextView) convertView
					.findViewById(R.id.tv_friend_wallet_shareNumber);
			holder.shareButton = (Button) convertView
					.findViewById(R.id.btn_friend_wallet_share);
			holder.notCardLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_friend_wallet_not_card);
			holder.spacer = (Space) convertView
					.findViewById(R.id.sp_friendwallet_not_card);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// An empty total is shown as a count of zero rather than as blank text.
		if (StringUtils.isEmpty(groups.get(groupPosition).getTotalCount())) {// 共享张数
			holder.shareCountView.setText("0张共享卡券");
		} else {
			holder.shareCountView.setText(groups.get(groupPosition)
					.getTotalCount() + "张共享卡券");
		}

		// The no-card hint and its spacer appear only for a friend with no tickets; both branches
		// set visibility because a recycled row keeps the previous friend's state.
		if (getChildrenCount(groupPosition) > 0) {
			holder.notCardLayout.setVisibility(View.GONE);
			holder.spacer.setVisibility(View.GONE);
		} else {// 没有可用卡券时显示提示
			holder.notCardLayout.setVisibility(View.VISIBLE);
			holder.spacer.setVisibility(View.VISIBLE);
		}
		
		holder.shareButton.setVisibility(View.VISIBLE);
		// Status 1 means a share request is pending, so the button is disabled and gets no new
		// listener. Any other value is reset to 0 and a listener bound to this row's position is
		// attached, replacing one left on a recycled row.
		if (groups.get(groupPosition).getStatus() == 1) {
			updateShareButton(holder.shareButton, groupPosition, 1);
		} else {
			updateShareButton(holder.shareButton, groupPosition, 0);
			holder.shareButton.setOnClickListener(new ShareClickListener(
					FriendWalletAdapter.this, groupPosition));
		}

		holder.nameView.setText(groups.get(groupPosition).getName());// 朋友名字
		AppUtils.loadImage(imageQuery, holder.icon, groups.get(
				groupPosition).getHeaderImg(), R.drawable.activity_me_icon);

		return convertView;
	}

	/**
	 * Sets the wallet's stored status and the button's background, text and clickability together,
	 * so model and row agree. Status 1 is pending and unclickable; any other value is stored as 0,
	 * the requestable state. view must be the group's share Button, since it is cast.
	 */
	final void updateShareButton(View view, final int groupPosition, int status) {
		if (status == 1) {
			Button button = (Button) view;
			groups.get(groupPosition).setStatus(1);
			button.setBackgroundResource(R.drawable.drawable_public_button_pink_selector);
			button.setText("请求中...");
			button.setClickable(false);
		} else {
			Button button = (Button) view;
			groups.get(groupPosition).setStatus(0);
			button.setBackgroundResource(R.drawable.drawable_public_button_green_selector);
			button.setText("请求共享");
			button.setClickable(true);
		}
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.item_friendwallet_card,
					null);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.iv_item_friendwallet_card_logo);
			holder.friendIcon = (ImageView) convertView
					.findViewById(R.id.iv_item_friendwallet_card_friend_icon);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_item_friendwallet_card_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_item_friendwallet_card_time);
			holder.friendNameView = (TextView) convertView
					.findViewById(R.id.tv_item_friendwallet_card_friend_name);
			holder.cardBackground = (LinearLayout) convertView
					.findViewById(R.id.ll_item_friendwallet_card_bg);
			holder.friendLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_item_friendwallet_card_friend);
			holder.spacer = (Space) convertView
					.findViewById(R.id.sp_item_friendwallet_card);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// Logo and background are chosen by ticket type; a type not listed leaves whatever
		// drawables a recycled row already had.
		Ticket_Entity ticket = ticketsByGroup.get(groupPosition).get(
				childPosition);
		switch (ticket.getType()) {
		case COUCHER:
			holder.logoView
					.setImageResource(R.drawable.activity_wallet_coucher_logo);
			holder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_coucher_bg);
			break;
		case COUNT:
			holder.logoView
					.setImageResource(R.drawable.activity_wallet_count_logo);
			holder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_count_bg);
			break;
		case DISCOUNT:
			holder.logoView
					.setImageResource(R.drawable.activity_wallet_discount_logo);
			holder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_discount_bg);
			break;
		case INTEGRATION:
			holder.logoView
					.setImageResource(R.drawable.activity_wallet_integration_logo);
			holder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_integration_bg);
			break;
		case PRINTING:
			holder.logoView
					.setImageResource(R.drawable.activity_wallet_printing_logo);
			holder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_printing_bg);
			break;
		case STORE:
			holder.logoView
					.setImageResource(R.drawable.activity_wallet_store_logo);
			holder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_store_bg);
			break;
		case GIFT_CERTIFICATE:
			holder.logoView
					.setImageResource(R.drawable.activity_wallet_gift_certificate_logo);
			holder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_gift_certificate_bg);
			break;
		default:
			break;
		}

		// A fresh listener on each bind; every card opens the same wallet card dialog, whichever
		// ticket it shows.
		holder.cardBackground.setOnClickListener(new CardClickListener(FriendWalletAdapter.this));

		holder.titleView.setText(ticket.getTicketName());
		// result unused; fails on a non-numeric valid time
		Long.parseLong(ticket.getValidTime());
		holder.timeView.setText(ticket.getMerchantName());

		// Friend block visibility is set both ways so a recycled row does not keep the previous
		// ticket's block.
		if (ticket.isFromFriend()) {// 显示是否是好友分享的
			holder.friendLayout.setVisibility(View.VISIBLE);
			holder.friendNameView.setText("来自" + ticket.getFriendsName() + "的分享");
		} else {
			holder.friendLayout.setVisibility(View.GONE);
		}
		LinearLayout.LayoutParams spacerLayput = (LinearLayout.LayoutParams) holder.spacer
				.getLayoutParams();
		// The last ticket of a group gets a 15 dp gap below it and the rest 2 dp; in a group of
		// three, children 0 and 1 get 2 dp and child 2 gets 15 dp, the pixel value cut to an int.
		if (childPosition == ticketsByGroup.get(groupPosition).size() - 1) {
			spacerLayput.height = (int) AppUtils.dpToPx(activity, 15);
			holder.spacer.setLayoutParams(spacerLayput);
		} else {
			spacerLayput.height = (int) AppUtils.dpToPx(activity, 2);
			holder.spacer.setLayoutParams(spacerLayput);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children cannot be selected; taps go to the card background's own listener.
		return false;
	}

	/**
	 * Cached views of a friend row, kept in the row's tag.
	 */
	private class GroupViewHolder {
		private TextView nameView, shareCountView;
		private ImageView icon;
		private Button shareButton;
		private RelativeLayout notCardLayout;
		private Space spacer;
	}

	/**
	 * Cached views of a ticket row, kept in the row's tag.
	 */
	private class ChildViewHolder {
		ImageView logoView, friendIcon;
		TextView titleView, timeView, friendNameView;
		LinearLayout cardBackground, friendLayout;
		Space spacer;
	}
}
