/*
 * Shows one points ticket (type INTEGRATION), picked from the merchant info that
 * CouponInfo_Activity holds, as a card with its amount, expiry, new tag and usage text, plus shop
 * details and a share section. initViews matches getTargetTicketId() against the merchant's
 * tickets. When merchant info exists, it reveals the detail area and fills the views through
 * initListeners. findTicket repeats the same lookup without touching any view. The use button
 * opens CouponInfo_UseViewAcitivty with the ticket, the share button builds a link from the ticket
 * id, and deductPoints subtracts a given amount from the ticket's value and shows the new balance.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity;
import com.dorvobex.zailai.activity.coupon.CouponInfo_UseViewAcitivty;
import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.config.ApiUrls;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.fragment.BaseFragment;
import com.dorvobex.zailai.http.entity.MerchantInfo_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.util.StringUtils;
import com.dorvobex.zailai.util.ShareHelper;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 积分详情,用户使用页面
 */
@EFragment(R.layout.fragment_ci_integration)
public class IntegrationFragment extends BaseFragment implements View.OnClickListener {

    @ViewById(R.id.iv_details_page_card_bg)
    ImageView iv_details_page_card_bg;  //积分券背景
    @ViewById
    LinearLayout item_shop_detail;   //商户信息视图
    @ViewById
    TextView tv_ci_item_shop;    //商户名
    @ViewById
    TextView tv_ci_item_phone;   //电话
    @ViewById
    TextView tv_ci_item_address; //地址
    @ViewById
    TextView tv_ci_item_time;    //营业时间
    @ViewById
    ImageView iv_item_ci_small_card; //小卡片视图

    @ViewById(R.id.tv_details_page_card_title)
    TextView tv_details_page_card_title;    //积分额度
    @ViewById(R.id.tv_details_page_card_time)
    TextView tv_details_page_card_time; //有效时间
    @ViewById
    TextView tv_item_card_detail;   //卡券使用详情
    @ViewById
    Button btn_item_card_use;   //立即使用按钮
    @ViewById
    ImageView item_card_new_tag;    //新卡券标记

    @ViewById
    LinearLayout item_coupon_detail;  //卡券详情
    @ViewById
    LinearLayout item_coupon_share; //分享视图
    @ViewById
    TextView tv_share_tip;  //分享提示
    @ViewById
    Button bun_share;   //分享按钮
    @ViewById
    LinearLayout item_coupon_msg;   //卡券信息
    @ViewById
    TextView couponInfoTitle;   //卡券信息标题
    @ViewById
    TextView couponInfoMsg; //卡券信息

    private MerchantInfo_Entity merchantInfo;   //包含该卡券的商家信息
    private Ticket_Entity ticket;   //该指定的卡券积分
    private String receiveCouponId;

    @AfterViews
    @Override
    public void initViews() {
        receiveCouponId = getTargetTicketId();
        merchantInfo = CouponInfo_Activity.getMerchantInfo();
        // Without merchant info or its ticket list, the method returns before revealing the detail
        // area or filling any view.
        if (merchantInfo != null && merchantInfo.getTickets() != null) {
            for (Ticket_Entity ticket_entity : merchantInfo.getTickets()) {
                // The first INTEGRATION ticket with an equal id wins. With no match, ticket keeps
                // its earlier value (null on first run), and initListeners then shows the default
                // card.
                if (ticket_entity.getType() == Coupon_Enum.INTEGRATION) {
                    if (ticket_entity.getId().equals(receiveCouponId)) {
                        ticket = ticket_entity;
                        break;
                    }
                }
            }
        } else {
            return;
        }
        item_coupon_detail.setVisibility(View.VISIBLE);
        initListeners();
    }

    /**
     * Same lookup as initViews but with no view work, so deductPoints can find the ticket when
     * initViews has not set it. A failed search leaves ticket unchanged.
     */
    public void findTicket() {
        receiveCouponId = getTargetTicketId();
        merchantInfo = CouponInfo_Activity.getMerchantInfo();
        if (merchantInfo != null && merchantInfo.getTickets() != null) {
            for (Ticket_Entity ticket_entity : merchantInfo.getTickets()) {
                if (ticket_entity.getType() == Coupon_Enum.INTEGRATION) {
                    if (ticket_entity.getId().equals(receiveCouponId)) {
                        ticket = ticket_entity;
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void initListeners() {
        // With no ticket, only the default card image, the shop details and the share defaults are
        // set.
        if (ticket != null) {
            iv_details_page_card_bg.setImageResource(R.drawable.fragment_ci_integration_card_bg);
            btn_item_card_use.setBackgroundResource(R.drawable.drawable_item_ci_integration_use);
            btn_item_card_use.setVisibility(View.VISIBLE);
            String title = "";
            // The value is parsed as a double and truncated, so "120.8" shows "120积分", while an
            // empty value shows just "积分".
            if (!StringUtils.isEmpty(ticket.getValue())) {
                title = (int) Double.parseDouble(ticket.getValue()) + "";
            }
            tv_details_page_card_title.setText(title + "积分");
            // getValidTime must hold a whole number, or Long.parseLong throws
            // NumberFormatException. The expiry is formatted against
            // CouponInfo_Activity.serverTime and falls back to the device clock while that value
            // is 0.
            long validTime = Long.parseLong(ticket.getValidTime());
            String time;
            if (CouponInfo_Activity.serverTime != 0) {
                time = AppUtils.formatExpiry(validTime, CouponInfo_Activity.serverTime);
            } else {
                time = AppUtils.formatExpiry(validTime, System.currentTimeMillis());
            }
            tv_details_page_card_time.setText(time);
            // The null check lets the layout leave out the new-ticket tag.
            if (item_card_new_tag != null) {
                if (ticket.isNew()) {
                    item_card_new_tag.setVisibility(View.VISIBLE);
                } else {
                    item_card_new_tag.setVisibility(View.GONE);
                }
            }
            couponInfoTitle.setText("使用说明");
            couponInfoMsg.setText(ticket.getDesc());
        } else {
            iv_details_page_card_bg.setImageResource(R.drawable.fragment_ci_integration_card_bg_default);
        }
        if (merchantInfo != null) {
            tv_ci_item_phone.setText(merchantInfo.getPhoneNumber());
            tv_ci_item_address.setText(merchantInfo.getLocation());
            tv_ci_item_time.setText(merchantInfo.getStart() + "-" + merchantInfo.getEnd());
            iv_item_ci_small_card.setVisibility(View.GONE);
        }
        bun_share.setBackgroundResource(R.drawable.drawable_public_btn_integration_selector);
        // Only a ticket whose firstGet is 1 gets the share tip and the points-specific button
        // text.
        if (ticket != null && ticket.getFirstGet() == 1) {
            tv_share_tip.setVisibility(View.VISIBLE);
            tv_share_tip.setText(getResources().getString(R.string.str_details_page_jifen_share_tip));
            bun_share.setText(getResources().getString(R.string.str_details_page_jifen_share_bun));
        } else {
            tv_share_tip.setVisibility(View.GONE);
            bun_share.setText(getResources().getString(R.string.str_details_page_share_bun));
        }
        // The share section is hidden when there is no ticket or when a friend id is set.
        if (ticket == null || !StringUtils.isEmpty(getFriendId())) {
            item_coupon_share.setVisibility(View.GONE);
        }
    }

    @Override
    @Click({R.id.btn_item_card_use, R.id.tv_item_card_detail, R.id.bun_share})
    public void onClick(View v) {
        // The detail text view is also routed here, but it has no case, so it falls to default.
        switch (v.getId()) {
            case R.id.btn_item_card_use:
                // ticket can still be null here when no match was found.
                CouponInfo_UseViewAcitivty.startWithTicket(activity, Coupon_Enum.INTEGRATION, ticket);
                break;
            case R.id.bun_share:
                String shareTitle = "";
                String url = "";
                if (merchantInfo != null) {
                    // The link appends the ticket id, so id "7" gives SHARE_TICKET_HTML_URL +
                    // "?ticketId=7". With no merchant info, the title and link stay empty.
                    shareTitle = merchantInfo.getMerchantName();
                    merchantInfo.getId();
                    UserPreferences.getUserId();
                    url = ApiUrls.SHARE_TICKET_HTML_URL + "?ticketId=" + ticket.getId();
                }
                EventTracker.onEvent(activity, CouponInfo_Activity.shareStat);
                ShareHelper.share(activity, url, shareTitle, "积分卡", new IntegrationShareListener(this));
                break;
            default:
                break;
        }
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

    @Override
    public String getPageName() {
        // Uses the runtime class, so an IntegrationFragment_ instance reports
        // "IntegrationFragment_".
        return getClass().getSimpleName();
    }

    /**
     * Subtracts point from the ticket's value and truncates the result: "120" minus 30.5 is 89.5,
     * which is stored as "89" and shown as "89积分". An empty value changes nothing. If ticket is
     * unset, it is looked up first and the method recurses at most once, because the inner call
     * runs only with a found ticket.
     */
    public void deductPoints(String userId, double point) {
        if (ticket != null) {
            if (!StringUtils.isEmpty(ticket.getValue())) {
                double value = Double.parseDouble(ticket.getValue());
                point = value-point;
                ticket.setValue(String.valueOf(((int) point)));
                tv_details_page_card_title.setText(ticket.getValue() + "积分");
            }
        } else {
            findTicket();
            if (ticket != null){
                deductPoints(userId,point);
            }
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
