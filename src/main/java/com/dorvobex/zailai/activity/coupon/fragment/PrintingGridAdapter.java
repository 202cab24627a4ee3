/*
 * Draws one ticket's print slots as a grid, with one icon cell per entry of a 0/1 list. setData
 * copies the list and keeps the ticket. getView colours filled slots red and empty ones gray, and
 * uses a distinct icon for the last slot. It also sizes each icon to the cell size and marks the
 * latest printed slot with a new tag when the ticket is new. The cell size is computed once in the
 * constructor from the screen width, and callers read it through getCellSize to size the grid.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PrintingGridAdapter extends BaseAdapter {

	private List<Integer> selections = new ArrayList<Integer>();

	private Context context;
	private int cellSize;
	private LayoutInflater inflater;
	/**
	 * Starts as an empty entity, so getView has a ticket to read even before setData supplies one.
	 */
	private Ticket_Entity ticket = new Ticket_Entity();

	public PrintingGridAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		computeCellSize();
	}

	public void setData(List<Integer> selections, Ticket_Entity ticket) {
		// A null list leaves the previous slots in place and sends no refresh. A null ticket
		// likewise keeps the earlier one.
		if (selections != null) {
			this.selections.clear();
			this.selections.addAll(selections);
			Logger.info("Again", "PrintingGridAdapter:setData-->"
					+ this.selections.toString());
			notifyDataSetChanged();
		}
		if (ticket != null) {
			this.ticket = ticket;
		}
	}

	@Override
	public int getCount() {
		Logger.info("Again",
				"PrintingGridAdapter --> datas.size()=" + selections.size());
		return selections.size();
	}

	@Override
	public Object getItem(int position) {
		return selections.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(
					R.layout.item_printing_crad_new_gridview_item, null);
			holder = new ViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_printing_card_icon);
			holder.newTag = (ImageView) convertView
					.findViewById(R.id.item_card_new_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (selections.get(position) == 1) {
			// The last slot gets the full-card icon in red or gray, so a 5-slot list shows it at
			// position 4.
			if (position + 1 == selections.size()) {
				holder.iconView.setImageResource(R.drawable.fragment_ci_printing_card_full_icon_red);
			} else {
				holder.iconView.setImageResource(R.drawable.fragment_ci_printing_new_icon_red);
			}
		} else {
			if (position + 1 == selections.size()) {
				holder.iconView.setImageResource(R.drawable.fragment_ci_printing_card_full_icon_gray);
			} else {
				holder.iconView.setImageResource(R.drawable.fragment_ci_printing_new_icon_gray);
			}
		}

		applyItemHeight(holder);
		// the "new" tag marks the most recently printed slot
		int newIndex = StringUtils.toInt(ticket.getValue());
		if (ticket.isNew()) {
			// value counts printed slots, so the newest one sits at index value - 1. Value 3 tags
			// position 2, and value 0 tags no cell.
			if (position == newIndex - 1) {
				holder.newTag.setVisibility(android.view.View.VISIBLE);
			} else {
				holder.newTag.setVisibility(android.view.View.GONE);
			}
		} else {
			holder.newTag.setVisibility(android.view.View.GONE);
		}
		return convertView;
	}

	private void applyItemHeight(ViewHolder holder) {
		// The icon's parent must be a RelativeLayout, or this cast throws ClassCastException.
		// Setting the height to cellSize gives each row the height the expandable adapter assumes
		// when sizing the grid.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.iconView.getLayoutParams();
		params.height = cellSize;
	}

	// five cells per row, separated by four spacings
	private void computeCellSize() {
		// Example: a 1080-pixel screen with 10-pixel spacing gives (1080 - 40) / 5 = 208 pixels
		// per cell. Integer division drops any remainder.
		int width = getScreenWidth()
				- context.getResources().getDimensionPixelSize(
						R.dimen.gridview_horizontal_spacing) * 4;
		cellSize = width / 5;

	}

	@SuppressWarnings("deprecation")
	private int getScreenWidth() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Width of the default display in pixels, read once when the adapter is built.
		return wm.getDefaultDisplay().getWidth();
	}

	public int getCellSize() {
		return cellSize;
	}

	private class ViewHolder {
		private ImageView iconView;
		private ImageView newTag;
	}
}
