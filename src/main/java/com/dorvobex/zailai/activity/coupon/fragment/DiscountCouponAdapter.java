/*
 * Lists discount tickets as cards. The selected position is drawn as a large card with its use
 * button, arrow and detail text, and every other position as a small card without them.
 * setSelection stores the chosen position and rebinds all rows, and a single ticket is always
 * drawn large. Each use button gets a DiscountUseClickListener, which reads this adapter's context
 * and tickets directly through their package-visible fields.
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
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.util.AppUtils;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

public class DiscountCouponAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	List<Ticket_Entity> tickets = new ArrayList<Ticket_Entity>();
	private String label;
	private AQuery query;
	/**
	 * Defaults to the first card, so before any setSelection call position 0 is drawn large.
	 */
	private int selectedPosition = 0;
	private String selectedTag;

	public DiscountCouponAdapter(Context context, String label) {
		this.context = context;
		this.label = label;
		inflater = LayoutInflater.from(context);
		query = new AQuery(context);
	}

	public void setTickets(List<Ticket_Entity> tickets) {
		// Keeps the caller's list itself rather than a copy. The list must not be null, since
		// getCount calls size on it.
		this.tickets = tickets;
		notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.item_ci_coucher, null);
			holder.cardBg = (ImageView) convertView.findViewById(R.id.iv_details_page_card_bg);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_details_page_item_arrow);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_details_page_card_title);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_details_page_card_time);
			holder.useButton = (Button) convertView.findViewById(R.id.btn_item_card_use);
			holder.newTag = (ImageView) convertView.findViewById(R.id.item_card_new_tag);
			holder.detailText = (TextView) convertView.findViewById(R.id.tv_item_card_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled view may carry the small-card state, so every control is reset to the
		// large-card state before the selection check.
		holder.useButton.setVisibility(View.VISIBLE);
		holder.arrowIcon.setVisibility(View.INVISIBLE);
		holder.detailText.setVisibility(View.VISIBLE);
		// With two or more tickets only selectedPosition is large. For example, three tickets with
		// selection 1 draw positions 0 and 2 small, with their use button, arrow and detail
		// hidden.
		if (tickets.size() > 1) {
			if (position == selectedPosition) {
				holder.cardBg.setImageResource(R.drawable.item_ci_discount_card);
			} else {
				holder.cardBg.setImageResource(R.drawable.item_ci_discount_small_card);
				holder.useButton.setVisibility(View.GONE);
				holder.arrowIcon.setVisibility(View.GONE);
				holder.detailText.setVisibility(View.GONE);
			}
		} else {
			holder.cardBg.setImageResource(R.drawable.item_ci_discount_card);
		}

		// findViewById returns null when the inflated layout lacks this view, so the tag is
		// toggled only when it is present.
		if (holder.newTag != null) {
			if (tickets.get(position).isNew()) {
				holder.newTag
						.setVisibility(android.view.View.VISIBLE);
			} else {
				holder.newTag
						.setVisibility(android.view.View.GONE);
			}
		}

		// The listener records the position, not the ticket, so the ticket is looked up from
		// tickets at click time.
		holder.useButton
				.setOnClickListener(new DiscountUseClickListener(this, position));
		holder.useButton
				.setBackgroundResource(R.drawable.drawable_item_ci_discount_use);
		String discountName = tickets.get(position).getTicketName();
		holder.titleText.setText(discountName);
		// The valid time must parse as a long, or Long.parseLong throws NumberFormatException. The
		// expiry text uses serverTime when it is nonzero, and the device clock otherwise.
		long mExpiry = Long.parseLong(tickets.get(position).getValidTime());
		String date;
		if (CouponInfo_Activity.serverTime != 0) {
			date = AppUtils.formatExpiry(mExpiry, CouponInfo_Activity.serverTime);
		} else {
			date = AppUtils.formatExpiry(mExpiry, System.currentTimeMillis());
		}
		holder.timeText.setText(date);

		return convertView;
	}

	/**
	 * Stores the selected card and refreshes every row, so the large and small card styles move to
	 * the new position.
	 */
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
