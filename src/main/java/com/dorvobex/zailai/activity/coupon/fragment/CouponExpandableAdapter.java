/*
 * Shows each ticket as a group row in an expandable list, with one child row holding a grid of
 * print slots. setTickets copies the tickets and builds a parallel printStates list, one 0/1 list
 * per ticket, read by the same group position. getGroupView binds the name, a tip that appears
 * only when the card is full, and the expiry text. getChildView hands that ticket's slot list to a
 * fresh PrintingGridAdapter, shows the use button only when the card is full, and sizes the grid
 * to fit its rows at five cells each. The context must be an Activity, because the child view
 * casts it to one.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponExpandableAdapter extends BaseExpandableListAdapter {

	private List<Ticket_Entity> tickets = new ArrayList<Ticket_Entity>();
	/**
	 * Kept index-aligned with tickets, and setTickets rebuilds both together, so group position i
	 * always reads slot list i.
	 */
	private List<List<Integer>> printStates = new ArrayList<List<Integer>>();

	Context context;
	private LayoutInflater inflater;
	private String label;
	private String tag;

	public CouponExpandableAdapter(Context context, String label) {
		this.context = context;
		this.label = label;

		this.inflater = LayoutInflater.from(context);
	}

	public void setTickets(List<Ticket_Entity> tickets) {
		// Null or empty input is ignored: the previous tickets and slot lists stay, and no refresh
		// is sent.
		if (tickets != null && tickets.size() != 0) {
			this.tickets.clear();
			this.tickets.addAll(tickets);
			printStates.clear();
			// one entry per printable slot: 1 printed, 0 not yet printed
			for (Ticket_Entity ticket : this.tickets) {
				List<Integer> list = new ArrayList<Integer>();
				// The slot count comes from maxPrinted and the filled count from value. For max 5
				// and value 3 the list is [1, 1, 1, 0, 0]. If value exceeds max, all max slots are
				// 1, and a max of 0 or less gives an empty list.
				int max = StringUtils.toInt(ticket.getMaxPrinted());
				int printed = StringUtils.toInt(ticket.getValue());
				for (int i = 0; i < max; i++) {
					if (i < printed) {
						list.add(1);
					} else {
						list.add(0);
					}
				}
				printStates.add(list);
			}
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getGroupCount() {
		return tickets.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has exactly one child, the slot grid, as long as any ticket is loaded.
		return tickets.size() > 0 ? 1 : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return tickets.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the group's whole slot list, and childPosition is not consulted because there is
		// only one child.
		return printStates.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are group positions, which stay fixed until setTickets replaces the list.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = this.inflater.inflate(
					R.layout.item_printing_card_new_group, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_pritng_card_new_title);
			holder.tipText = (TextView) convertView
					.findViewById(R.id.tv_pritng_card_new_title_tip);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_pritng_card_new_time);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		if (tickets.size() > 0) {
			Ticket_Entity ticket = tickets.get(groupPosition);
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setText(ticket.getTicketName());
			// When the printed count equals the maximum, the card is full and the tip is shown;
			// for example, max 5 and value 5.
			if (StringUtils.toInt(ticket.getMaxPrinted()) == StringUtils
					.toInt(ticket.getValue())) {
				holder.tipText.setVisibility(View.VISIBLE);
			} else {
				holder.tipText.setVisibility(View.GONE);
			}
			// The valid time must be a decimal long, or Long.parseLong throws
			// NumberFormatException before the row is bound.
			long mExpiry = Long.parseLong(ticket.getValidTime());
			String date;
			// A nonzero serverTime from CouponInfo_Activity is used as the reference time for the
			// expiry text. A zero value falls back to the device clock.
			if (CouponInfo_Activity.serverTime != 0) {
				date = AppUtils.formatExpiry(mExpiry,
						CouponInfo_Activity.serverTime);
			} else {
				date = AppUtils
						.formatExpiry(mExpiry, System.currentTimeMillis());
			}
			holder.timeText.setVisibility(View.VISIBLE);
			holder.timeText.setText(date);
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = this.inflater.inflate(
					R.layout.item_printing_card_new_child, null);
			holder.grid = (GridView) convertView
					.findViewById(R.id.gv_pritng_card_new);
			holder.hintText = (TextView) convertView
					.findViewById(R.id.tv_item_card_detail);
			holder.useButton = (Button) convertView
					.findViewById(R.id.bun_printing_card_new_use);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		Ticket_Entity ticket = tickets.get(groupPosition);
		// A new grid adapter is built on every bind. Its constructor measures the cell size from
		// the screen width, and the height calculation below reuses that size.
		PrintingGridAdapter innerAdapter = new PrintingGridAdapter(context);
		// setData copies the slot list, so the grid shows a snapshot of this group's printStates
		// entry.
		innerAdapter.setData(printStates.get(groupPosition), ticket);
		holder.grid.setAdapter(innerAdapter);
		holder.hintText.setVisibility(View.INVISIBLE);
		// The listener holds this ticket, so a recycled child view gets a new listener for its
		// current group.
		holder.useButton
				.setOnClickListener(new CouponExpandableUseClickListener(this, ticket));
		final int count = StringUtils.toInt(ticket.getMaxPrinted());
		// The use button appears only when the card is full, the same condition as the group tip.
		if (count == StringUtils.toInt(ticket.getValue())) {
			holder.useButton.setVisibility(View.VISIBLE);
		} else {
			holder.useButton.setVisibility(View.INVISIBLE);
		}

		int itemWidth = innerAdapter.getCellSize();
		int rowCount;
		// Rows are count / 5 rounded up: 7 slots give 2 rows, 10 give 2, and 0 give 0.
		if (count % 5 == 0) {
			rowCount = count / 5;
		} else {
			rowCount = count / 5 + 1;
		}
		// rows of cells plus density-scaled spacing between and around them
		int height = (int) (AppUtils.getDensity((Activity) context)
				* ((rowCount - 1) * 7 + 8) + rowCount * itemWidth);

		// Worked example: 7 slots at density 2 with 100-pixel cells give 2 * (1 * 7 + 8) + 2 * 100
		// = 230 pixels. With 0 slots the height is just density * 1.
		setGridHeight(holder, height);
		return convertView;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	class GroupViewHolder {
		private TextView titleText;
		private TextView tipText;
		private TextView timeText;
	}

	class ChildViewHolder {
		private GridView grid;
		private TextView hintText;
		private Button useButton;
	}

	/**
	 * Writes the height into the grid's existing layout params. The grid's parent must be a
	 * LinearLayout, or the cast throws ClassCastException.
	 */
	private void setGridHeight(ChildViewHolder holder, int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.grid.getLayoutParams();
		params.height = height;
	}
}
