/*
 * Shows one PRINTING ticket, chosen by id, in an expandable list, with shop details, usage notes
 * and a share panel added as a list footer. initViews finds the ticket in the merchant held by
 * CouponInfo_Activity and builds a CouponExpandableAdapter with it. It then calls initListeners,
 * which inflates and fills the footer and attaches the adapter. removeTicket later takes a ticket
 * out of both lists, refreshes the adapter, and hides the list when nothing is left. onClick
 * shares a link to the current ticket.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity;
import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.config.ApiUrls;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.fragment.BaseFragment;
import com.dorvobex.zailai.http.entity.MerchantInfo_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.util.StringUtils;
import com.dorvobex.zailai.util.ShareHelper;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_ci_printing_new)
public class PrintingNewFragment extends BaseFragment implements View.OnClickListener{

    @ViewById ImageView cardBg;// 卡片背景
    @ViewById ExpandableListView listView;

    /**
     * Created in initViews. removeTicket dereferences it, so removeTicket must not be called
     * before the views are set up.
     */
    private CouponExpandableAdapter adapter;
    /**
     * Holds at most one ticket, because initViews stops at the first id match.
     */
    private List<Ticket_Entity> tickets = new ArrayList<Ticket_Entity>();
    private MerchantInfo_Entity merchant = new MerchantInfo_Entity();
    private Ticket_Entity ticket;
    /**
     * Parts of the footer inflated from item_coupon_detail; detailView is hidden when the last
     * ticket is removed.
     */
    View detailView;View shopDetailView;View shareLayout;View msgLayout;
    private int selectedIndex;
    private String ticketId;
    private String merchantName = "";
    private String cardDesc = "";

    @Override
    @AfterViews
    public void initViews(){
        // Cleared so that binding the view again does not append the same ticket a second time.
        tickets.clear();
        merchant = CouponInfo_Activity.getMerchantInfo();
        // The id of the ticket to show is taken from getTargetTicketId().
        ticketId = getTargetTicketId();

        if(merchant != null && merchant.getTickets() != null){
            for(Ticket_Entity entity : merchant.getTickets()){
                // A ticket must be PRINTING and carry the target id. When none matches, ticket
                // keeps whatever value it had and the list stays empty.
                if(entity.getType() == Coupon_Enum.PRINTING && entity.getId().equals(ticketId)){
                    ticket = entity;
                    tickets.add(entity);
                    break;
                }
            }
            // Without a merchant the name stays empty and is passed to the adapter as such.
            merchantName = merchant.getMerchantName();
        }

        // The default card background shows only when no ticket matched; otherwise the background
        // is hidden and the ticket's description is kept in cardDesc.
        if(tickets.size()>0){
            cardDesc = tickets.get(0).getDesc();
            cardBg.setVisibility(View.GONE);
        }else{
            cardBg.setVisibility(View.VISIBLE);
            cardBg.setImageResource(R.drawable.fragment_ci_printing_card_bg_default);
        }

        adapter = new CouponExpandableAdapter(activity,merchantName);
        // The adapter is filled before initListeners attaches it to the list.
        adapter.setTickets(tickets);
        initListeners();
    }

    @Override
    public void initListeners(){

        // The footer is inflated anew on each call, but it is filled and added to the list only
        // when both the merchant and the ticket exist.
        detailView= LayoutInflater.from(activity).inflate(R.layout.item_coupon_detail,null);
        shopDetailView= detailView.findViewById(R.id.item_shop_detail);
        TextView shopName = (TextView) detailView.findViewById(R.id.tv_ci_item_shop);
        TextView phone = (TextView) detailView.findViewById(R.id.tv_ci_item_phone);
        TextView addressText = (TextView) detailView.findViewById(R.id.tv_ci_item_address);
        TextView timeText = (TextView) detailView.findViewById(R.id.tv_ci_item_time);

        shareLayout = detailView.findViewById(R.id.item_coupon_share);
        TextView shareTip = (TextView) detailView.findViewById(R.id.tv_share_tip);
        Button shareButton = (Button) detailView.findViewById(R.id.bun_share);
        shareButton.setBackgroundResource(R.drawable.drawable_public_btn_printing_selector);
        // The share button lives in this footer, so its listener is set here directly.
        shareButton.setOnClickListener(this);

        msgLayout = detailView.findViewById(R.id.item_coupon_msg);
        TextView title = (TextView) detailView.findViewById(R.id.couponInfoTitle);
        TextView message = (TextView) detailView.findViewById(R.id.couponInfoMsg);

        title.setText("使用说明");
        if(merchant != null && ticket != null){

            // 第一次获得印花时显示分享提示
            if(ticket.getFirstGet() == 1){
                EventTracker.onEvent(activity,"share_first");
                shareTip.setVisibility(View.VISIBLE);
                shareTip.setText(getResources().getString(R.string.str_details_page_yinhua_share_tip));
                shareButton.setText(getResources().getString(R.string.str_details_page_yinhua_share_bun));
            }else{
                shareTip.setVisibility(View.GONE);
                shareButton.setText(getResources().getString(R.string.str_details_page_share_bun));
            }

            // A non-empty value from getFriendId hides the share panel.
            if(!StringUtils.isEmpty(getFriendId())){
                shareLayout.setVisibility(View.GONE);
            }

            message.setText(ticket.getDesc());
            phone.setText(merchant.getPhoneNumber());
            addressText.setText(merchant.getLocation());
            timeText.setText(merchant.getStart() + "-" + merchant.getEnd());
            // The small card image is looked up inside the shop detail section and is always
            // hidden.
            ImageView smallCardImage = (ImageView) shopDetailView.findViewById(R.id.iv_item_ci_small_card);
            smallCardImage.setVisibility(View.GONE);

            // Added only inside this branch, so with no ticket or no merchant the list gets no
            // footer.
            listView.addFooterView(detailView);
        }

        listView.setAdapter(adapter);
        listView.expandGroup(0);
    }

    // 移除花卡
    public void removeTicket(String id){
        // Removes the ticket with this id from the local list and the merchant's list, stopping at
        // the first match so the for-each iterator is not used after a removal. It then hands the
        // list back to the adapter and either passes on the next ticket's description or, when the
        // list is empty, switches to the default background.
        if(tickets != null){
            for(Ticket_Entity entity : tickets){
                if(entity.getId().equals(id)){
                    if(merchant !=null && merchant.getTickets() != null){
                        merchant.getTickets().remove(entity);
                    }
                    tickets.remove(entity);
                    break;
                }
            }
            adapter.setTickets(tickets);
            if(tickets.size() > 0){
                cardBg.setVisibility(View.GONE);
                listView.expandGroup(0);
                cardDesc = tickets.get(0).getDesc();
                // The remaining first ticket's description is handed to the adapter through
                // setTag.
                adapter.setTag(cardDesc);
            }else{
                cardBg.setVisibility(View.VISIBLE);
                cardBg.setImageResource(R.drawable.fragment_ci_printing_card_bg_default);

                // Both the footer and the list are hidden, leaving only the default card
                // background.
                detailView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @Click({R.id.bun_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bun_share:
                // 分享
                String shareUrl = "";
                String shareTitle = "";
                if(merchant != null){
                    shareTitle = merchant.getMerchantName();
                    String shopId = merchant.getId();
                    String userId = UserPreferences.getUserId();
                    // The link carries only the ticket id as a query parameter, e.g.
                    // base?ticketId=7.
                    shareUrl = ApiUrls.SHARE_TICKET_HTML_URL +"?ticketId="+ticket.getId();
                }
                // The share event is logged on every tap, before the share sheet opens.
                EventTracker.onEvent(activity, CouponInfo_Activity.shareStat);
                ShareHelper.share(activity, shareUrl, shareTitle, "印花卡", new PrintingNewShareListener(this));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired: onPause ends the same page name that onResume starts.
        MobclickAgent.onPageStart("SplashScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
    }

    @Override
    public <T> void onHttpSuccess(long requestCode, JSONObject respones, T t) {

    }

    @Override
    public void onHttpError(long requestCode, VolleyError error) {
        super.onHttpError(requestCode, error);
    }

    @Override
    public String getPageName() {
        // Reports the simple name of PrintingNewFragment itself, so a subclass instance reports
        // the same page name.
        return PrintingNewFragment.class.getSimpleName();
    }

}
