/*
 * Shows a merchant's stamp-card progress by splitting the PRINTING tickets of the merchant held by
 * CouponInfo_Activity into one in-progress card and a list of completed cards. After the views are
 * bound, initViews runs loadTickets before initListeners, because initListeners reads maxPrinted,
 * printedCount, ticket and tickets. With those values it sets the round progress bar, the card
 * name, the NEW tag, either the share panel or the shop panel, and the completed-card badge.
 * removeTicket later drops one completed card from both this list and the merchant's list and
 * redraws the badge. onClick opens the use screen for the first completed card, the card
 * description popup, or the share sheet.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.coupon.CouponInfoPopupActivity;
import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity;
import com.dorvobex.zailai.activity.coupon.CouponInfo_UseViewAcitivty;
import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.config.ApiUrls;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.fragment.BaseFragment;
import com.dorvobex.zailai.http.entity.MerchantInfo_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.util.StringUtils;
import com.dorvobex.zailai.util.ShareHelper;
import com.dorvobex.zailai.view.progressbar.ProgressImage;
import com.dorvobex.zailai.view.progressbar.RoundProgressBar;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_ci_printing)
public class PrintingFragment extends BaseFragment implements View.OnClickListener{

    @ViewById TextView cardNameTip;// 花卡名称提示

    @ViewById RoundProgressBar progressBar;// 进度条
    @ViewById(R.id.progressBarNum) TextView progressNum;// 进度条数字
    @ViewById ProgressImage progressImage;// 进度条图标
    @ViewById(R.id.Bun_printing_card_use) Button useButton;// 使用花卡按钮

    @ViewById RelativeLayout iconLayout;// 标签Icon布局（数量）
    @ViewById TextView countText;// 花卡张数
    @ViewById TextView detailText;// 详情按钮
    @ViewById ImageView newTag; // “NEW” 标签

    @ViewById LinearLayout shopDetailLayout; // 商店信息、花卡图片 布局
    @ViewById TextView shopName;// 商店名称
    @ViewById TextView phoneText;// 商店电话
    @ViewById TextView addressText;// 商店地址
    @ViewById TextView timeText;// 营业时间
    @ViewById ImageView smallCardImage;// 花卡图片


    @ViewById LinearLayout shareLayout; // 分享布局
    @ViewById Button shareButton;// 分享按钮
    @ViewById TextView shareTip;// 分享提示信息

    /**
     * The in-progress PRINTING ticket. When several are not full, the last one scanned wins. It
     * stays null when every PRINTING ticket is full or there is none.
     */
    private Ticket_Entity ticket;
    /**
     * Completed PRINTING tickets, whose stamps collected are above zero and equal the maximum. The
     * first one is the card the use button opens.
     */
    private List<Ticket_Entity> tickets = new ArrayList<Ticket_Entity>();
    private MerchantInfo_Entity merchant = new MerchantInfo_Entity();
    /**
     * Stamp maximum and stamps collected of the in-progress ticket, both parsed with
     * StringUtils.toInt. They stay 0 when there is no in-progress ticket, which gives an empty
     * progress ring.
     */
    private int maxPrinted;
    private int printedCount;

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
    @AfterViews
    public void initViews(){
        // Resets the list so that binding the view a second time does not append the same
        // completed cards again.
        tickets = new ArrayList<Ticket_Entity>();
        // Must run before initListeners, which reads the counters and lists filled here.
        loadTickets();
        initListeners();
    }

    public void loadTickets(){
        // Reads the merchant shared through CouponInfo_Activity. A null result replaces the
        // default empty merchant with null and leaves the counters and lists untouched.
        merchant = CouponInfo_Activity.getMerchantInfo();
        if(merchant != null && merchant.getTickets() != null){
            for(Ticket_Entity entity : merchant.getTickets()){
                if(entity.getType() == Coupon_Enum.PRINTING){
                    final int m = StringUtils.toInt(entity.getMaxPrinted());
                    final int p = StringUtils.toInt(entity.getValue());
                    // 已印数>0且等于最大印花数,计入“更多花卡”
                    if( p>0 && p == m){
                        tickets.add(entity);
                    }else{
                        // Example: max 10 with value 4 lands here as the in-progress card. Value 0
                        // also lands here because p>0 fails, so a card with no stamps yet counts
                        // as in progress.
                        maxPrinted = m;
                        printedCount = p;
                        ticket = entity;
                    }
                }
            }
        }

    }

    @Override
    public void initListeners(){

        // With max 10 and 4 stamps the ring shows 4 of 10. With no in-progress ticket both values
        // are 0.
        progressBar.setMax(maxPrinted);
        progressBar.setProgress(printedCount);

        // 印花卡的数目 > 0
        if(printedCount > 0){
            progressNum.setText(String.valueOf(printedCount));
            progressImage.setProgress(printedCount);
            // The detail link is made visible only when stamps exist; otherwise its layout
            // visibility is kept as it is.
            detailText.setVisibility(View.VISIBLE);
        }

        // 设置 NEW标签
        if(newTag != null && ticket != null){
            if(ticket.isNew()){
                newTag.setVisibility(View.VISIBLE);
            }else{
                newTag.setVisibility(View.GONE);
            }
        }

        if (merchant != null) {
            phoneText.setText(merchant.getPhoneNumber());
            addressText.setText(merchant.getLocation());
            // Opening hours are shown as start and end joined by a dash, e.g. 09:00-21:00.
            timeText.setText(merchant.getStart() + "-" + merchant.getEnd());
            smallCardImage.setVisibility(View.GONE);

            // 印花卡的数目<=0
            if (printedCount <=0 && tickets.size() <= 0) {
                cardNameTip.setText("您没有"+ merchant.getMerchantName()+"的印花卡");
            } else {
                // Prefers the in-progress card's name and falls back to the first completed card's
                // name when there is no in-progress card.
                if(ticket != null){
                    cardNameTip.setText(ticket.getTicketName());
                }else{
                    if(tickets.size()>0){
                        cardNameTip.setText(tickets.get(0).getTicketName());
                    }
                }
            }

        }

        shareTip.setText(getResources().getString(R.string.str_details_page_yinhua_share_tip));
        shareButton.setText(getResources().getString(R.string.str_details_page_yinhua_share_bun));
        shareButton.setBackgroundResource(R.drawable.drawable_public_btn_printing_selector);

        // 第一次获得印花时显示分享布局；否则显示商家相关信息
        if(ticket!= null && ticket.getFirstGet() == 1){
            // Logged each time the view is set up for a first-time stamp, not once per ticket.
            EventTracker.onEvent(activity,"share_first");
            shopDetailLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.VISIBLE);
        }else{
            shopDetailLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.GONE);
        }

        // 更多花卡 标记显示
        if(tickets.size() > 0){
            iconLayout.setVisibility(View.VISIBLE);
            // The number badge appears only for two or more completed cards; a single card shows
            // the icon alone.
            if(tickets.size() > 1){
                countText.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(tickets.size()));
            }else{
                countText.setVisibility(View.INVISIBLE);
            }
        }else{
            iconLayout.setVisibility(View.INVISIBLE);
            // With no completed card there is nothing to use, so the use button is removed.
            useButton.setVisibility(View.GONE);
        }
    }

    // 移除花卡
    public void removeTicket(String id){
        // Removes the completed card with this id from both lists, then redraws the badge as
        // initListeners does. The difference is that an empty list hides the icon with GONE
        // instead of INVISIBLE.
        if(tickets != null){
            for(Ticket_Entity entity : tickets){
                if(entity.getId().equals(id)){
                    if(merchant !=null && merchant.getTickets() != null){
                        // The card is also taken out of the merchant's ticket list, which is the
                        // list loadTickets scans.
                        merchant.getTickets().remove(entity);
                    }
                    tickets.remove(entity);
                    // Stopping at the first match is required, because continuing the for-each
                    // loop after removing from the ArrayList would make its iterator throw
                    // ConcurrentModificationException.
                    break;
                }
            }

            if(tickets.size() > 0){
                iconLayout.setVisibility(View.VISIBLE);
                if(tickets.size() > 1){
                    countText.setVisibility(View.VISIBLE);
                    countText.setText(String.valueOf(tickets.size()));
                }else{
                    countText.setVisibility(View.INVISIBLE);
                }
            }else{
                iconLayout.setVisibility(View.GONE);
                useButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @Click({R.id.Bun_printing_card_use,R.id.tv_item_card_detail,R.id.bun_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Bun_printing_card_use:
                // Opens the first completed card. initListeners and removeTicket hide this button
                // when the list is empty.
                CouponInfo_UseViewAcitivty.startWithTicket(activity, Coupon_Enum.PRINTING, tickets.get(0));
                break;
            case R.id.tv_item_card_detail:
                if (ticket != null) {
                    // Uses the in-progress card's description; with no in-progress ticket the
                    // click does nothing.
                    CouponInfoPopupActivity.start(activity, merchant.getMerchantName() + "印花卡说明:", ticket.getDesc());
                }
                break;
            case R.id.bun_share:
                // 分享
                String shareUrl = "";
                String shareTitle = "";
                if(merchant != null){
                    shareTitle = merchant.getMerchantName();
                    String shopId = merchant.getId();
                    String userId = UserPreferences.getUserId();
                    // The link carries the merchant id and the current user id as query
                    // parameters, e.g. base?merchantId=12&senderId=34. Without a merchant, an
                    // empty link and an empty title are shared.
                    shareUrl = ApiUrls.FIRST_SHARE_HTML_URL +"?merchantId="+shopId+"&senderId="+userId;
                }
                ShareHelper.share(activity, shareUrl, shareTitle, "印花卡", new PrintingShareListener(this));
                break;
        }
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
        // Reports the simple name of PrintingFragment itself, so a subclass instance reports the
        // same page name.
        return PrintingFragment.class.getSimpleName();
    }

}
