/*
 * Supplies an ExpandableListView with merchants as groups and each merchant's tickets as children.
 * setData copies the merchant list, builds ticketLists so that index i holds the tickets of
 * merchant i, records the reference time and notifies the view, and every count and getter reads
 * those two parallel lists. Group rows show a merchant's name, distance with location, and logo.
 * Child rows pick logo and background by ticket type and show expiry against that reference time,
 * an optional friend-share line and a bottom gap. Both row types reuse inflated views through
 * holders kept in the view tag.
 */
package com.dorvobex.zailai.activity.main;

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
import com.dorvobex.zailai.http.entity.MerchantInfo_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.Logger;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包的ExpandableListView适配器
 */

public class WalletExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Used to convert the spacer heights from dp to pixels.
     */
    private Activity activity;
    /**
     * Image loader created once for the activity and passed to AppUtils.loadImage for merchant
     * logos and friend avatars.
     */
    private AQuery imageLoader;
    private LayoutInflater inflater;// 布局装载器对象
    /**
     * Reference time for the expiry text, set only in setData, so every row of one data set is
     * measured against the same instant.
     */
    private long currentTime;
    /**
     * The adapter's own list of merchants, refilled by setData, so later changes to the caller's
     * list do not alter the group count.
     */
    private ArrayList<MerchantInfo_Entity> merchants = new ArrayList<>();
    /**
     * Parallel to merchants: entry i is the list returned by getTickets of merchant i, so both
     * lists have the same size after setData.
     */
    private ArrayList<List<Ticket_Entity>> ticketLists = new ArrayList<>();

    public WalletExpandableAdapter(Activity act) {
        this.activity = act;
        imageLoader = new AQuery(activity);
        inflater = LayoutInflater.from(activity);
    }


    /**
     * adapter数据设置
     *
     * @param merchants   商户集合，每个商户带有其货币券
     * @param currentTime 当前时间
     */
    public void setData(ArrayList<MerchantInfo_Entity> merchants, long currentTime) {

        this.currentTime = currentTime;
        // Clearing before addAll replaces the previous data instead of appending; a null argument
        // makes addAll throw NullPointerException.
        this.merchants.clear();
        this.merchants.addAll(merchants);

        ticketLists.clear();
        // Adds one entry per merchant in the same order, so a group position indexes both lists
        // alike; with 3 merchants, ticketLists gets 3 entries.
        for (int i = 0; i < this.merchants.size(); i++) {
            ticketLists.add(this.merchants.get(i).getTickets());
        }

        // The guard avoids calling get(0) on an empty list when no merchants were given.
        if (!ticketLists.isEmpty()) {
            Logger.debug("childData.get(0).size()", "childData.get(0).size()==" + ticketLists.get(0).size());
        }
        this.notifyDataSetChanged();
    }


    /**
     * 返回父级元素个数
     */
    @Override
    public int getGroupCount() {
        return merchants.size();
    }

    /**
     * 返回某个父级分组有多少个子孩子
     *
     * @param groupPosition 分组信息
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return ticketLists.get(groupPosition).size();
    }

    /**
     * 返回某个分组对象
     *
     * @param groupPosition 分组信息
     */
    @Override
    public Object getGroup(int groupPosition) {
        return merchants.get(groupPosition);
    }

    /**
     * 返回某个分组里某个子条目
     *
     * @param groupPosition 分组信息
     * @param childPosition 分组里某个条目
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ticketLists.get(groupPosition).get(childPosition);
    }

    /**
     * Every group and child reports id 0, and hasStableIds returns false to match.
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

    /**
     * 返回父级item视图
     *
     * @param groupPosition 父级分组信息
     * @param isExpanded    分组是否扩展
     * @param convertView   重复使用
     * @param parent        父集
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //先判断convertView是否为空,如果为空,生成convertView
        GroupViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder saved
        // in its tag supplies the child views without another lookup.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_my_wallet, null);
            holder.shopIcon = (ImageView) convertView.findViewById(R.id.iv_wallet_shop_icon);
            holder.shopName = (TextView) convertView.findViewById(R.id.tv_wallet_name);
            holder.shopLocation = (TextView) convertView.findViewById(R.id.tv_wallet_location);
            holder.shopContent = (RelativeLayout) convertView.findViewById(R.id.rl_wallet_shop_content);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }


        holder.shopName.setText(merchants.get(groupPosition).getMerchantName());
        // Distance and location are joined by two spaces, so a distance of 350 and location "East
        // Gate" show as "350  East Gate".
        holder.shopLocation.setText(merchants.get(groupPosition).getDistance()+"  "+merchants.get(groupPosition).getLocation());

        // Passes the merchant's logo URL and the default merchant logo drawable to
        // AppUtils.loadImage.
        AppUtils.loadImage(imageLoader, holder.shopIcon, merchants.get(groupPosition).getLogo().getUrl(), R.drawable.item_my_wallet_default_merchant_logo);
        return convertView;
    }


    /**
     * 返回子级View
     *
     * @param groupPosition 父级分组信息
     * @param childPosition 子级元素信息
     * @param isLastChild   是否是该组下最后一项
     * @param convertView   重复使用
     * @param parent        父集
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
//首先判断convertView是否为空,如果不为空,重用它,否则生成convertView.

        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_wallet_card, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_item_wallet_card_logo);
            holder.friendIcon = (ImageView) convertView.findViewById(R.id.iv_item_wallet_card_friend_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_item_wallet_card_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_item_wallet_card_time);
            holder.friendName = (TextView) convertView.findViewById(R.id.tv_item_wallet_card_friend_name);
            holder.background = (LinearLayout) convertView.findViewById(R.id.ll_item_wallet_card_bg);
            holder.friendLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_wallet_card_friend);
            holder.spacer = (Space) convertView.findViewById(R.id.sp_item_wallet_card);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        Ticket_Entity ticket = ticketLists.get(groupPosition).get(childPosition);
        switch (ticket.getType()) {
            case COUCHER:
                holder.logo.setImageResource(R.drawable.activity_wallet_coucher_logo);
                holder.background.setBackgroundResource(R.drawable.activity_wallet_coucher_bg);
                break;
            case COUNT:
                holder.logo.setImageResource(R.drawable.activity_wallet_count_logo);
                holder.background.setBackgroundResource(R.drawable.activity_wallet_count_bg);
                break;
            case DISCOUNT:
                holder.logo.setImageResource(R.drawable.activity_wallet_discount_logo);
                holder.background.setBackgroundResource(R.drawable.activity_wallet_discount_bg);
                break;
            case INTEGRATION:
                holder.logo.setImageResource(R.drawable.activity_wallet_integration_logo);
                holder.background.setBackgroundResource(R.drawable.activity_wallet_integration_bg);
                break;
            case PRINTING:
                holder.logo.setImageResource(R.drawable.activity_wallet_printing_logo);
                holder.background.setBackgroundResource(R.drawable.activity_wallet_printing_bg);
                break;
            case STORE:
                holder.logo.setImageResource(R.drawable.activity_wallet_store_logo);
                holder.background.setBackgroundResource(R.drawable.activity_wallet_store_bg);
                break;
            case GIFT_CERTIFICATE:
                holder.logo.setImageResource(R.drawable.activity_wallet_gift_certificate_logo);
                holder.background.setBackgroundResource(R.drawable.activity_wallet_gift_certificate_bg);
                break;
            // Other types set nothing, so a reused row keeps the logo and background of the ticket
            // it showed before.
            default:
                break;
        }
        holder.title.setText(ticket.getTicketName());
        // validTime must hold a decimal long; anything else makes parseLong throw
        // NumberFormatException.
        long overDueTime = Long.parseLong(ticket.getValidTime());
        // The expiry text is formatted against the currentTime from setData, not the device clock
        // at draw time.
        holder.time.setText(AppUtils.formatExpiry(overDueTime, currentTime));

        // Both branches set visibility because rows are reused; without the GONE branch, a
        // recycled row from a shared ticket would keep showing the friend line.
        if (ticket.isFromFriend()) {
            AppUtils.loadImage(imageLoader, holder.friendIcon, ticket.getFriendsHeaderImg(), R.drawable.activity_me_icon);
            holder.friendLayout.setVisibility(View.VISIBLE);
            holder.friendName.setText("来自" + ticket.getFriendsName() + "的分享");
        } else {
            holder.friendLayout.setVisibility(View.GONE);
        }

        //设置当前货币券item底部间距，每组最后一项间距较大
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.spacer.getLayoutParams();
        // The last child of a group gets 15 dp and the rest get 2 dp; in a group of 3 tickets,
        // child 2 equals size - 1 and gets the larger gap. Setting the height in both branches
        // resets a reused spacer.
        if ((childPosition) == (ticketLists.get(groupPosition).size() - 1)) {
            params.height = (int) AppUtils.dpToPx(activity, 15);
            holder.spacer.setLayoutParams(params);
        } else {
            params.height = (int) AppUtils.dpToPx(activity, 2);
            holder.spacer.setLayoutParams(params);
        }

        return convertView;
    }


    /**
     * Every ticket row is selectable, so child click events reach the list.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the views of a merchant row so getGroupView can refill a reused row.
     */
    private class GroupViewHolder {
        private ImageView shopIcon;
        private TextView shopName;
        private TextView shopLocation;
        private RelativeLayout shopContent;
    }

    /**
     * Caches the views of a ticket row, filled once per inflation in getChildView.
     */
    private class ChildViewHolder {
        ImageView logo;
        ImageView friendIcon;
        TextView title;
        TextView time;
        TextView friendName;
        LinearLayout background;
        LinearLayout friendLayout;
        Space spacer;
    }
}
