/*
 * Shows one stored-value card of a merchant. initViews reads the target ticket id and the merchant
 * from CouponInfo_Activity and keeps the first STORE-type ticket with that id. initListeners then
 * fills the card, balance, expiry, usage text, share section and shop lines. Clicks on the use and
 * share views arrive at onClick, which opens the use screen or the share dialog. deductValue
 * subtracts an amount from the matched ticket's balance and reshows it, or reruns initViews when
 * no ticket was matched. If CouponInfo_Activity has no merchant or ticket list, the card is left
 * unfilled.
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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * @描述 储值卡详情页面
 */
@EFragment(R.layout.fragment_ci_storevalue)
public class StoreFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Filled from getTargetTicketId() and matched against ticket ids; ticket stays null when no
     * ticket matches.
     */
    private String ticketId;
    /**
     * These fields are null until the layout's views are looked up by id. Because of that,
     * initViews and initListeners must run only after the lookup.
     */
    @ViewById(R.id.item_shop_detail)
    LinearLayout shopDetailLayout;
    @ViewById(R.id.tv_ci_item_shop)
    TextView shopNameText;
    @ViewById(R.id.tv_ci_item_phone)
    TextView phoneText;
    @ViewById(R.id.tv_ci_item_address)
    TextView addressText;
    @ViewById(R.id.tv_ci_item_time)
    TextView timeText;
    @ViewById(R.id.iv_item_ci_small_card)
    ImageView smallCardImage;
    @ViewById(R.id.iv_details_page_card_bg)
    ImageView cardBackground;
    @ViewById(R.id.tv_details_page_card_title)
    TextView cardTitle;

    @ViewById(R.id.tv_details_page_card_time)
    TextView cardTime;

    @ViewById(R.id.tv_item_card_detail)
    TextView detailText;
    @ViewById(R.id.btn_item_card_use)
    Button useButton;
    @ViewById(R.id.item_card_new_tag)
    ImageView newTagImage;
    @ViewById(R.id.item_coupon_detail)
    LinearLayout couponDetailLayout;
    @ViewById(R.id.item_coupon_share)
    LinearLayout shareLayout;
    @ViewById(R.id.tv_share_tip)
    TextView shareTipText;
    @ViewById(R.id.bun_share)
    Button shareButton;
    @ViewById(R.id.item_coupon_msg)
    LinearLayout couponMsgLayout;
    /**
     * With no id given, the field name is used as the view id, so this matches
     * R.id.couponInfoTitle.
     */
    @ViewById
    TextView couponInfoTitle;
    @ViewById
    TextView couponInfoMsg;

    /**
     * Taken from CouponInfo_Activity in initViews, or set by setMerchantInfo. When it is null, the
     * shop lines are not filled and the share URL and title stay empty.
     */
    private MerchantInfo_Entity merchantInfo;
    /**
     * The STORE ticket chosen in initViews. The card contents, the use action and the share
     * section all depend on it being non-null.
     */
    private Ticket_Entity ticket;

    @AfterViews
    @Override
    public void initViews() {
        ticketId = getTargetTicketId();
        merchantInfo = CouponInfo_Activity.getMerchantInfo();
        if (merchantInfo != null && merchantInfo.getTickets() != null) {
            for (Ticket_Entity t : merchantInfo.getTickets()) {
                // Both the type and the id must match, so a ticket with the right id but another
                // type is skipped.
                if (t.getType() == Coupon_Enum.STORE && t.getId().equals(ticketId)) {
                    ticket = t;
                    break;
                }
            }
            // The detail layout and card contents are set up whenever the merchant and its ticket
            // list exist, even if no ticket matched.
            couponDetailLayout.setVisibility(View.VISIBLE);
            initListeners();
        }
    }

    /**
     * Reached from the use, detail and share views. The view id picks the action, and any other id
     * falls through to default.
     */
    @Click({R.id.btn_item_card_use, R.id.tv_item_card_detail, R.id.bun_share})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_item_card_use:
                // Without a matched ticket the use button does nothing.
                if (ticket != null) {
                    CouponInfo_UseViewAcitivty.startWithTicket(activity, Coupon_Enum.STORE, ticket);
                }
                break;
            case R.id.bun_share:
                // Empty URL and title are passed to the share dialog when no merchant is loaded.
                String shareUrl = "";
                String shareTitle = "";
                if (merchantInfo != null) {
                    shareTitle = merchantInfo.getMerchantName();
                    String shopid = merchantInfo.getId();//商家id
                    String uid = UserPreferences.getUserId();//用户id
                    // The share link carries only the ticket id as its query parameter.
                    shareUrl = ApiUrls.SHARE_TICKET_HTML_URL + "?ticketId=" + ticket.getId();//分享地址
                }
                // The share click itself is counted here before the dialog opens.
                // StoreShareCallback counts which way the dialog closes.
                EventTracker.onEvent(activity, CouponInfo_Activity.shareStat);
                ShareHelper.share(activity, shareUrl, shareTitle, "储值卡", new StoreShareCallback(this));
                break;

            default:
                break;
        }
    }

    /**
     * Fills views rather than attaching listeners: the card from ticket and the shop lines from
     * merchantInfo. It is called from initViews only when the merchant and its ticket list are
     * present.
     */
    @Override
    public void initListeners() {
        if (ticket != null) {
            cardBackground.setImageResource(R.drawable.fragment_ci_store_value_card_bg);
            useButton.setBackgroundResource(R.drawable.drawable_item_ci_store_value_use);
            useButton.setVisibility(View.VISIBLE);
            String value = "";
            // An empty value leaves the balance blank. Otherwise it is shown with two decimals in
            // the default locale, so 12.5 gives 12.50 where that locale uses a point.
            if (!StringUtils.isEmpty(ticket.getValue())) {
                double d = Double.parseDouble(ticket.getValue());
                value = String.format("%.2f", d);
            }
            cardTitle.setText("余额 " + value + "元");

            // getValidTime must parse as a long. The expiry text uses the server time when
            // CouponInfo_Activity holds a nonzero one, otherwise the device clock.
            long time = Long.parseLong(ticket.getValidTime());
            String t = "";
            if (CouponInfo_Activity.serverTime != 0) {
                t = AppUtils.formatExpiry(time, CouponInfo_Activity.serverTime);
            } else {
                t = AppUtils.formatExpiry(time, System.currentTimeMillis());
            }
            cardTime.setText(t);

            // The tag view may be absent from the layout, so it is only toggled when found.
            if (newTagImage != null) {
                if (ticket.isNew()) {
                    newTagImage.setVisibility(View.VISIBLE);
                } else {
                    newTagImage.setVisibility(View.GONE);
                }
            }
            couponInfoTitle.setText("使用说明");
            couponInfoMsg.setText(ticket.getDesc());
        } else {
            cardBackground.setImageResource(R.drawable.fragment_ci_store_value_card_bg_default);
        }
        shareButton.setBackgroundResource(R.drawable.drawable_public_btn_store_selector);
        // getFirstGet() equal to 1 switches to the storeValue tip and button strings; any other
        // value, or no ticket, hides the tip and uses the plain share text.
        if (ticket != null && ticket.getFirstGet() == 1) {
            shareTipText.setVisibility(View.VISIBLE);
            shareTipText.setText(getResources().getString(R.string.str_details_page_storeValue_share_tip));
            shareButton.setText(getResources().getString(R.string.str_details_page_storeValue_share_bun));
        } else {
            shareTipText.setVisibility(View.GONE);
            shareButton.setText(getResources().getString(R.string.str_details_page_share_bun));
        }
        // No matched ticket or any non-empty page title hides the whole share section.
        if (ticket == null || !StringUtils.isEmpty(getFriendId())) {
            shareLayout.setVisibility(View.GONE);
        }
        // Shop phone, address and hours (start-end) are only filled when a merchant is loaded, and
        // the small card image is then hidden.
        if (merchantInfo != null) {
            phoneText.setText(merchantInfo.getPhoneNumber());
            addressText.setText(merchantInfo.getLocation());
            timeText.setText(merchantInfo.getStart() + "-" + merchantInfo.getEnd());
            smallCardImage.setVisibility(View.GONE);
        }
    }

    /**
     * Subtracts deductValue from the ticket's balance string. The result is formatted with
     * Locale.US, so it always uses a point and parses again on the next call: for example, 100.00
     * minus 12.5 gives 87.50. An empty balance is left untouched. With no matched ticket,
     * initViews runs again to look the ticket up.
     */
    public void deductValue(String ticketId, double deductValue) {
        if (ticket != null) {
            if (!StringUtils.isEmpty(ticket.getValue())) {
                double d = Double.parseDouble(ticket.getValue()) - deductValue;
                String value = String.format(Locale.US, "%.2f", d);
                ticket.setValue(value);
                cardTitle.setText("余额 " + value + "元");
            }
        } else {
            initViews();
        }
    }

    @Override
    public <T> void onHttpSuccess(long responseId, JSONObject jsonObject,
                                  T response) {
    }

    @Override
    public void onHttpError(long responseId, VolleyError error) {
        super.onHttpError(responseId, error);
    }

    /**
     * Returns "StoreFragment" even for a StoreFragment_ instance, since the class literal is
     * fixed.
     */
    @Override
    public String getPageName() {
        return StoreFragment.class.getSimpleName();
    }
    /**
     * Paired with the onPageEnd call in onPause, so the analytics page span covers the time the
     * fragment is resumed.
     */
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
    public MerchantInfo_Entity getMerchantInfo() {
        return merchantInfo;
    }

    public void setMerchantInfo(MerchantInfo_Entity merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

}
