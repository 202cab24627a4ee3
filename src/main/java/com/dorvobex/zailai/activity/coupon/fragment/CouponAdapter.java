/*
 * List adapter that renders coupon tickets as cards. setTickets replaces the list and setSelection
 * moves the expanded row, and both trigger a redraw. getView reuses row views through a ViewHolder
 * kept in each view's tag and picks the card background and visibility from the list size and the
 * selection. bindTicket then fills the title, expiry text and new tag, and attaches a
 * CouponUseClickListener. The context passed in must be an Activity, because that listener casts
 * it when starting the use screen.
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

public class CouponAdapter extends BaseAdapter {
    /**
     * Package-visible so CouponUseClickListener can read the ticket at its position on click.
     * setTickets stores the caller's list itself, and it must not be null, since getCount calls
     * size on it.
     */
    List<Ticket_Entity> tickets = new ArrayList<Ticket_Entity>();
    /**
     * Row drawn as the large card when more than one ticket is shown. It starts at 0, so the first
     * row is expanded until setSelection is called.
     */
    private int selectedIndex = 0;
    private String couponType;
    private LayoutInflater inflater;
    private AQuery query;
    private String selectedTicketId;
    /**
     * Package-visible because CouponUseClickListener casts it to Activity to start the use screen.
     */
    Context context;

    public CouponAdapter(Context context, String couponType) {
        this.context = context;
        this.couponType = couponType;
        inflater = LayoutInflater.from(context);
        query = new AQuery(context);
    }

    public void setTickets(List<Ticket_Entity> tickets) {
        this.tickets = tickets;
        this.notifyDataSetChanged();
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
        ViewHolder holder = null;
        // New rows get their views looked up once and stored in the tag; recycled rows take the
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_ci_coucher, null);
            holder.cardBackground = (ImageView) convertView.findViewById(R.id.iv_details_page_card_bg);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_details_page_item_arrow);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_details_page_card_title);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_details_page_card_time);
            holder.useButton = (Button) convertView.findViewById(R.id.btn_item_card_use);
            holder.newTagImage = (ImageView) convertView.findViewById(R.id.item_card_new_tag);
            holder.detailText = (TextView) convertView.findViewById(R.id.tv_item_card_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recycled rows keep their old visibility, so the use button, arrow and detail are reset on
        // every bind.
        holder.useButton.setVisibility(View.VISIBLE);
        holder.arrowImage.setVisibility(View.INVISIBLE);
        holder.detailText.setVisibility(View.VISIBLE);
        // With several tickets only the selected row keeps the use button and detail text. The
        // others become small cards with those views gone. For example, with three tickets and
        // selectedIndex 1, rows 0 and 2 are small and row 1 is the full card.
        if (tickets.size() > 1) {
            if (position == selectedIndex) {
                holder.cardBackground.setImageResource(R.drawable.item_ci_coucher_card2);
            } else {
                holder.cardBackground.setImageResource(R.drawable.item_ci_coucher_small_card);
                holder.useButton.setVisibility(View.GONE);
                holder.arrowImage.setVisibility(View.GONE);
                holder.detailText.setVisibility(View.GONE);
            }
            bindTicket(position, holder);
        } else if (tickets.size() == 1) {
            holder.cardBackground.setImageResource(R.drawable.item_ci_coucher_card);
            bindTicket(position, holder);
        } else {
            holder.cardBackground.setImageResource(R.drawable.fragment_ci_voucher_bg_default);
            holder.useButton.setVisibility(View.GONE);
            holder.arrowImage.setVisibility(View.GONE);
            holder.detailText.setVisibility(View.GONE);
        }


        return convertView;
    }


    /**
     * Fills one row from tickets.get(position). getValidTime must hold a decimal long, because
     * Long.parseLong throws NumberFormatException on null or non-numeric text.
     */
    public void bindTicket(final int position, ViewHolder holder) {
        holder.useButton.setBackgroundResource(R.drawable.drawable_item_ci_coucher_use);

        String ticketName = tickets.get(position).getTicketName();
        holder.titleText.setText(ticketName);

        long time = Long.parseLong(tickets.get(position).getValidTime());
        String t = "";
        // Expiry text is formatted against CouponInfo_Activity.serverTime when it is nonzero,
        // otherwise against the device clock.
        if (CouponInfo_Activity.serverTime != 0) {
            t = AppUtils.formatExpiry(time, CouponInfo_Activity.serverTime);
        } else {
            t = AppUtils.formatExpiry(time, System.currentTimeMillis());
        }
        holder.timeText.setText(t);

        // findViewById returns null when the row layout has no such view, so the tag is only
        // toggled if it was found.
        if (holder.newTagImage != null) {
            if (tickets.get(position).isNew()) {
                holder.newTagImage.setVisibility(View.VISIBLE);
            } else {
                holder.newTagImage.setVisibility(View.GONE);
            }
        }
        // A new listener on each bind captures this row's position, so a recycled view acts for
        // the row it now shows.
        holder.useButton.setOnClickListener(new CouponUseClickListener(this, position));
    }

    /**
     * Moves the expanded card to position and redraws the visible rows, so the previously selected
     * row collapses back to a small card.
     */
    public void setSelection(int position, String ticketId) {
        this.selectedIndex = position;
        this.selectedTicketId = ticketId;
        this.notifyDataSetChanged();
    }

    /**
     * Caches one row's views. getView stores it in the row's tag and reads it back on reuse.
     */
    private class ViewHolder {
        private ImageView cardBackground;
        private ImageView arrowImage;
        private TextView titleText;
        private TextView timeText;
        private Button useButton;
        private TextView detailText;
        private ImageView newTagImage;
    }

}
