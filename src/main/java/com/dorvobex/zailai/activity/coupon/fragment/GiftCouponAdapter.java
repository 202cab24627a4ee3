/*
 * Lists gift tickets as cards in the same large/small selection style as the discount list, plus a
 * default background branch for an empty list. getView settles the card style and visibilities.
 * bindView then fills in the name, expiry, new tag and a GiftCouponUseClickListener, which reads
 * this adapter's context and tickets directly. setSelection moves the large card to another
 * position and refreshes all rows.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity;
import com.dorvobex.zailai.http.entity.MerchantInfo_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.util.AppUtils;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

public class GiftCouponAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	List<Ticket_Entity> tickets = new ArrayList<Ticket_Entity>();
	private AQuery query;
	private String label;
	private ImageView headerImage;
	private MerchantInfo_Entity merchant;
	private int selectedPosition = 0;
	private String selectedTag;

	/**
	 * Leaves label null and otherwise does the same setup as the two-argument constructor.
	 */
	public GiftCouponAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		query = new AQuery(this.context);
	}

	public GiftCouponAdapter(Context context, String label) {
		this.context = context;
		this.label = label;
		inflater = LayoutInflater.from(context);
		query = new AQuery(context);
	}

	public void setTickets(List<Ticket_Entity> tickets) {
		// Stores the caller's list without copying it. The list must not be null, because getCount
		// calls size on it.
		this.tickets = tickets;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_ci_gift_coupon, null);
			holder.cardBg = (ImageView) convertView
					.findViewById(R.id.iv_details_page_card_bg);
			holder.arrowIcon = (ImageView) convertView
					.findViewById(R.id.iv_details_page_item_arrow);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_details_page_card_title);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_details_page_card_time);
			holder.useButton = (Button) convertView
					.findViewById(R.id.btn_item_card_use);
			holder.newTag = (ImageView) convertView
					.findViewById(R.id.item_card_new_tag);
			holder.detailText = (TextView) convertView
					.findViewById(R.id.tv_item_card_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Resets to the large-card state first, since a recycled view may still carry a small
		// card's hidden controls.
		holder.useButton.setVisibility(android.view.View.VISIBLE);
		holder.arrowIcon.setVisibility(android.view.View.INVISIBLE);
		holder.detailText.setVisibility(android.view.View.VISIBLE);
		// With two or more tickets, only selectedPosition is large, and the others are small with
		// use button, arrow and detail hidden. Both kinds are still bound with text and a
		// listener.
		if (tickets.size() > 1) {
			if (position == selectedPosition) {
				holder.cardBg.setImageResource(R.drawable.item_ci_gift_coupon_card);
			} else {
				holder.cardBg.setImageResource(R.drawable.item_ci_gift_coupon_small_card);
				holder.useButton.setVisibility(View.GONE);
				holder.arrowIcon.setVisibility(View.GONE);
				holder.detailText.setVisibility(View.GONE);
			}
			bindView(position, holder);
		} else if (tickets.size() == 1) {
			holder.cardBg.setImageResource(R.drawable.item_ci_gift_coupon_card);
			bindView(position, holder);
		} else {
			// With no tickets, the default background is shown and no text or listener is bound.
			holder.cardBg.setImageResource(R.drawable.fragment_ci_voucher_bg_default);
			holder.useButton.setVisibility(View.GONE);
			holder.arrowIcon.setVisibility(View.GONE);
			holder.detailText.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Fills in one card's title, expiry, new tag and click listener. position must be a valid
	 * index into tickets.
	 */
	public void bindView(int position, ViewHolder holder) {
		holder.useButton
				.setBackgroundResource(R.drawable.drawable_item_ci_gift_coupon_use);
		String certName = tickets.get(position).getTicketName();
		holder.titleText.setText(certName);
		// The valid time must be a decimal long, or Long.parseLong throws NumberFormatException. A
		// nonzero serverTime is the reference clock, and the device time is used otherwise.
		long mExpiry = Long.parseLong(tickets.get(position).getValidTime());
		String date;
		if (CouponInfo_Activity.serverTime != 0) {
			date = AppUtils
					.formatExpiry(mExpiry, CouponInfo_Activity.serverTime);
		} else {
			date = AppUtils.formatExpiry(mExpiry, System.currentTimeMillis());
		}
		holder.timeText.setText(date);

		// The new tag view may be absent from the layout, in which case findViewById returned null
		// and this step is skipped.
		if (holder.newTag != null) {
			if (tickets.get(position).isNew()) {
				holder.newTag.setVisibility(android.view.View.VISIBLE);
			} else {
				holder.newTag.setVisibility(android.view.View.GONE);
			}
		}

		// A fresh listener is set on every bind, so a recycled row clicks through to its current
		// position.
		holder.useButton.setOnClickListener(new GiftCouponUseClickListener(this,
				position));
	}

	public void setSelection(int selectedPosition, String className) {
		this.selectedPosition = selectedPosition;
		this.selectedTag = className;
		this.notifyDataSetChanged();
	}

	private class ViewHolder {
		private ImageView cardBg;
		private ImageView arrowIcon;
		private TextView titleText;
		private TextView timeText;
		private Button useButton;
		private ImageView newTag;
		private TextView detailText;
	}
}
