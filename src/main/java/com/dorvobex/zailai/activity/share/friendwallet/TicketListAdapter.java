/*
 * Binds a list of tickets to card rows that show each ticket's name, merchant, logo and
 * background. setTickets swaps in the list by reference and does not notify, so the caller must
 * call notifyDataSetChanged afterwards. getView inflates a row only when no recycled view is given
 * and caches its child views in a TicketViewHolder held in the row's tag. The ticket type picks
 * the logo and background drawables.
 */
package com.dorvobex.zailai.activity.share.friendwallet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.util.StringUtils;
import com.dorvobex.zailai.http.entity.Ticket_Entity;

import java.util.ArrayList;
import java.util.List;

public class TicketListAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Starts empty so getCount returns 0 before setTickets is called. A null list passed to
	 * setTickets would make getCount throw.
	 */
	private List<Ticket_Entity> tickets = new ArrayList<Ticket_Entity>();

	public TicketListAdapter(Activity context) {
		this.activity = context;
		this.inflater = LayoutInflater.from(activity);
	}

	public void setTickets(List<Ticket_Entity> tickets) {
		this.tickets = tickets;
	}

	@Override
	public int getCount() {
		return tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when tickets are reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TicketViewHolder holder = null;
		// The holder is stored as the row's tag on inflation, so recycled rows skip the
		// findViewById lookups.
		if (convertView == null) {
			holder = new TicketViewHolder();
			convertView = inflater.inflate(R.layout.item_share_request_wallet_card, null);
			holder.logo = (ImageView) convertView.findViewById(R.id.iv_item_wallet_card_logo);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_wallet_card_title);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_wallet_card_name);
			holder.cardBackground = (LinearLayout) convertView.findViewById(R.id.ll_item_wallet_card_bg);
			holder.spacer = (Space) convertView.findViewById(R.id.sp_item_wallet_card);
			convertView.setTag(holder);
		} else {
			holder = (TicketViewHolder) convertView.getTag();
		}

		Ticket_Entity ticket = tickets.get(position);
		// Seven types are mapped. Any other type leaves the logo and background from the ticket
		// the recycled row last showed, and a null type throws NullPointerException in the enum
		// switch.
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


		// An empty ticket or merchant name clears the text, so a recycled row does not keep the
		// previous ticket's.
		if (!StringUtils.isEmpty(ticket.getTicketName())) {
			holder.titleText.setText(ticket.getTicketName());
		} else {
			holder.titleText.setText("");
		}
		if (!StringUtils.isEmpty(ticket.getMerchantName())) {
			holder.nameText.setText(ticket.getMerchantName());
		} else {
			holder.nameText.setText("");
		}

		return convertView;
	}

	/**
	 * The spacer is looked up but its size is never changed here, unlike the per-position spacing
	 * in FriendWalletAdapter.
	 */
	private class TicketViewHolder {
		ImageView logo;
		TextView titleText;
		TextView nameText;
		LinearLayout cardBackground;
		Space spacer;
	}
}
