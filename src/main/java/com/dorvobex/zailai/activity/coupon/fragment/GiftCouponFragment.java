/*
 * Shows a single gift-certificate ticket, chosen from the merchant info that CouponInfo_Activity
 * holds, in a ListView with a card-image header and a footer holding share, usage-description and
 * shop-detail sections. initViews runs once the list view is bound. It matches getTargetTicketId()
 * against the merchant's GIFT_CERTIFICATE tickets, builds the adapter over a list holding at most
 * that one ticket, then calls initListeners, which inflates the header and footer and sets the
 * adapter. removeTicket later drops the ticket from both the merchant's list and the local list,
 * and the share button turns the ticket id into a share link.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 礼券详情,用户使用页面
 */
@EFragment(R.layout.fragment_ci_gift_coupon)
public class GiftCouponFragment extends BaseFragment implements View.OnClickListener {

    @ViewById
    public ListView lv_details_gift_coupon;    //礼券列表视图

    public View headerView;    //头部视图
    public ImageView iv_details_page_card_bg;  //头部视图中的图片
    public View shopDetailView;    //商户信息视图
    public View shareView;     //卡券分享视图
    public View msgView;   //卡券信息视图

    public View couponView;    //ListView的footerView视图

    private GiftCouponAdapter adapter;  //该界面对应的适配器
    /**
     * Holds zero or one ticket, because initViews clears it and adds only the first match.
     */
    private List<Ticket_Entity> tickets = new ArrayList<Ticket_Entity>();   //显示的礼券列表
    private String receiveCouponId; //领取到的卡券Id
    private String merchantName = "";   //商家名称
    private MerchantInfo_Entity merchantInfo;   //包含该卡券的商家信息
    private Ticket_Entity ticket;   //该指定的卡券

    private int mSelectPosition;    //选择的卡券的位置

    private String defaultText = "";

    @AfterViews
    @Override
    public void initViews() {
        // An empty id skips the search, so the list stays empty and merchantName stays "".
        receiveCouponId = getTargetTicketId();
        merchantInfo = CouponInfo_Activity.getMerchantInfo();
        // initViews runs again each time the fragment's view is rebuilt, while this field outlives
        // the view, so clearing it stops the same ticket from being added twice.
        tickets.clear();
        if (merchantInfo != null && merchantInfo.getTickets() != null) {
            if (!StringUtils.isEmpty(receiveCouponId)) {
                for (Ticket_Entity ticket_entity : merchantInfo.getTickets()) {
                    // Only tickets of type GIFT_CERTIFICATE can match, and the break keeps just
                    // the first one with an equal id. With no match the list stays empty and
                    // initListeners shows the placeholder image.
                    if (ticket_entity.getType() == Coupon_Enum.GIFT_CERTIFICATE) {
                        if (ticket_entity.getId().equals(receiveCouponId)) {
                            ticket = ticket_entity;
                            tickets.add(ticket_entity);
                            break;
                        }
                    }
                }
                // Set whenever an id was given, even when no ticket matched.
                merchantName = merchantInfo.getMerchantName();
            }
        }
        adapter = new GiftCouponAdapter(activity, merchantName);
        adapter.setTickets(tickets);
        initListeners();
    }

    @Override
    public void initListeners() {
        // Inflated without a parent. Its card image is a placeholder that is shown only while the
        // list holds no ticket.
        headerView = LayoutInflater.from(activity).inflate(R.layout.item_card_default, null);
        iv_details_page_card_bg = (ImageView) headerView.findViewById(R.id.iv_details_page_card_bg);
        iv_details_page_card_bg.setImageResource(R.drawable.fragment_ci_gift_coupon_bg_default);
        lv_details_gift_coupon.addHeaderView(headerView);
        if (tickets.size() > 0) {
            iv_details_page_card_bg.setVisibility(View.GONE);
        } else {
            iv_details_page_card_bg.setVisibility(View.VISIBLE);
        }
        couponView = LayoutInflater.from(activity).inflate(R.layout.item_coupon_detail, null);
        shareView = couponView.findViewById(R.id.item_coupon_share);
        TextView tv_share_tip = (TextView) couponView.findViewById(R.id.tv_share_tip);
        Button bun_share = (Button) couponView.findViewById(R.id.bun_share);
        bun_share.setBackgroundResource(R.drawable.drawable_public_btn_git_coupon_selector);
        bun_share.setOnClickListener(this);
        msgView = couponView.findViewById(R.id.item_coupon_msg);
        TextView couponInfoTitle = (TextView) couponView.findViewById(R.id.couponInfoTitle);
        TextView couponInfoMsg = (TextView) couponView.findViewById(R.id.couponInfoMsg);
        couponInfoTitle.setText("使用说明");
        shopDetailView = couponView.findViewById(R.id.item_shop_detail);
        TextView tv_shop = (TextView) couponView.findViewById(R.id.tv_ci_item_shop);
        TextView tv_phone = (TextView) couponView.findViewById(R.id.tv_ci_item_phone);
        TextView tv_address = (TextView) couponView.findViewById(R.id.tv_ci_item_address);
        TextView tv_time = (TextView) couponView.findViewById(R.id.tv_ci_item_time);
        // The footer is filled and attached only when both the merchant and the matching ticket
        // were found; otherwise the list shows just the header.
        if (merchantInfo != null && ticket != null) {
            // A firstGet of 1 adds the share tip; the button text is the same in both branches.
            if (ticket.getFirstGet() == 1){
                tv_share_tip.setVisibility(View.VISIBLE);
                tv_share_tip.setText(getResources().getString(R.string.str_details_page_coupon_share_tip));
                bun_share.setText(getResources().getString(R.string.str_details_page_share_bun));
            } else {
                tv_share_tip.setVisibility(View.GONE);
                bun_share.setText(getResources().getString(R.string.str_details_page_share_bun));
            }
            // A non-empty friend id hides the whole share section.
            if (!StringUtils.isEmpty(getFriendId())) {
                shareView.setVisibility(View.GONE);
            }
            couponInfoMsg.setText(ticket.getDesc());
            tv_phone.setText(merchantInfo.getPhoneNumber());
            tv_address.setText(merchantInfo.getLocation());
            // Opening hours join start and end with a dash, so "9:00" and "21:00" give
            // "9:00-21:00".
            tv_time.setText(merchantInfo.getStart() + "-" + merchantInfo.getEnd());
            ImageView smallCard = (ImageView) shopDetailView.findViewById(R.id.iv_item_ci_small_card);
            smallCard.setVisibility(View.GONE);
            lv_details_gift_coupon.addFooterView(couponView);
        }
        // setAdapter comes last because ListView on older platform versions rejects header and
        // footer views added after an adapter is set.
        lv_details_gift_coupon.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
    }

    /**
     * Uses the class literal, so an instance of the GiftCouponFragment_ subclass still reports
     * "GiftCouponFragment".
     */
    @Override
    public String getPageName() {
        return GiftCouponFragment.class.getSimpleName();
    }

    /**
     * Also removes the ticket from the merchant's list reached through
     * CouponInfo_Activity.getMerchantInfo(), so later readers of that list no longer see it. The
     * placeholder image then returns and the footer is hidden. Needs initViews to have run, since
     * it uses the adapter, header image and footer built there.
     */
    public void removeTicket() {
        if (ticket != null) {
            if (merchantInfo != null && merchantInfo.getTickets() != null) {
                merchantInfo.getTickets().remove(ticket);
            }
            tickets.remove(ticket);
            adapter.setTickets(tickets);
            iv_details_page_card_bg.setVisibility(View.VISIBLE);
            couponView.setVisibility(View.GONE);
        }
        mSelectPosition = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title is the merchant name and the link appends the ticket id, so id "42" gives
            // SHARE_TICKET_HTML_URL + "?ticketId=42". Without merchant info both stay empty
            // strings.
            case R.id.bun_share:
                String shareTitle = "";
                String url = "";
                if (merchantInfo != null) {
                    shareTitle = merchantInfo.getMerchantName();
                    merchantInfo.getId();
                    UserPreferences.getUserId();
                    url = ApiUrls.SHARE_TICKET_HTML_URL + "?ticketId=" + ticket.getId();
                }
                // Recorded before ShareHelper.share is called, so it counts taps on the button
                // rather than finished shares.
                EventTracker.onEvent(activity, CouponInfo_Activity.shareStat);
                ShareHelper.share(activity, url, shareTitle, "礼券", new GiftCouponShareListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(long requestType, JSONObject obj, T item) {

    }

    @Override
    public void onHttpError(long requestType, VolleyError error) {
        super.onHttpError(requestType, error);
    }

}
