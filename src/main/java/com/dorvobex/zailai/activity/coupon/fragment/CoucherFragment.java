/*
 * Shows one coucher coupon of the current merchant in a list: a card image as header, the coupon
 * row from CouponAdapter, and a footer with usage notes, shop contact details and a share button.
 * initData looks the coupon up by the target ticket id in the merchant info taken from
 * CouponInfo_Activity and then calls initViews, which needs couponList already bound. removeCoupon
 * drops the coupon from both the merchant's ticket list and the local list, and the share button
 * builds a ticket link and hands it to ShareHelper.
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
import com.dorvobex.zailai.util.Logger;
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
 * @Describe 代金券详情页面
 */
@EFragment(R.layout.fragment_ci_coucher)
public class CoucherFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created only when initData finds merchant data, its ticket list and a coupon id; otherwise
     * it stays null and the list is given a null adapter.
     */
    private CouponAdapter adapter;

    private MerchantInfo_Entity merchant;
    private String couponId;
    /**
     * The matched coucher ticket, or null when none matched; the footer, the share link and
     * removeCoupon all depend on it.
     */
    private Ticket_Entity coupon;

    /**
     * Holds at most one ticket, the matched coupon; while it is empty the placeholder card
     * background is shown.
     */
    private List<Ticket_Entity> tickets = new ArrayList<>();

    public View shopDetailView;
    public View detailView;
    public View msgView;
    public View shareView;
    public View cardView;

    public ImageView cardBackground;

    @ViewById
    public ListView couponList;

    private int position = 0;
    private String merchantName = "";
    private String shareText = "";

    @AfterViews
    public void initData() {
        // The coupon id is taken from getTargetTicketId().
        couponId = getTargetTicketId();
        merchant = CouponInfo_Activity.getMerchantInfo();
        tickets.clear();
        // Without merchant data, its tickets or an id, the lookup is skipped and tickets and
        // merchantName stay empty.
        if (merchant != null && merchant.getTickets() != null && !StringUtils.isEmpty(couponId)) {
            for (Ticket_Entity ticket : merchant.getTickets()) {
                // Only the first ticket that is a coucher and has exactly this id is taken; the
                // loop stops there.
                if (ticket.getType() == Coupon_Enum.COUCHER && ticket.getId().equals(couponId)) {
                    coupon = ticket;
                    tickets.add(ticket);
                    break;
                }
            }
            // merchantName and the adapter are set even when no ticket matched, and the adapter
            // then gets an empty list.
            merchantName = merchant.getMerchantName();
            adapter = new CouponAdapter(activity, merchantName);
            adapter.setTickets(tickets);
        }
        // initViews runs from here so it sees the lookup result and the bound couponList.
        initViews();
    }

    @Override
    public void initViews() {
        // The header card is added on each call; its background is hidden when a coupon was found
        // and shown as a placeholder when tickets is empty.
        cardView = LayoutInflater.from(activity).inflate(R.layout.item_card_default, null);
        cardBackground = (ImageView) cardView.findViewById(R.id.iv_details_page_card_bg);
        cardBackground.setImageResource(R.drawable.fragment_ci_voucher_bg_default);
        couponList.addHeaderView(cardView);
        cardBackground.setVisibility(View.GONE);
        if (tickets.size() <= 0)
            cardBackground.setVisibility(View.VISIBLE);

        detailView = LayoutInflater.from(activity).inflate(R.layout.item_coupon_detail, null);
        shareView = detailView.findViewById(R.id.item_coupon_share);
        TextView tvShareTip = (TextView) detailView.findViewById(R.id.tv_share_tip);// 分享小文字
        Button buShare = (Button) detailView.findViewById(R.id.bun_share);
        buShare.setBackgroundResource(R.drawable.drawable_public_btn_coucher_selector);
        buShare.setOnClickListener(this);
        msgView = detailView.findViewById(R.id.item_coupon_msg);
        TextView tvTitle = (TextView) detailView.findViewById(R.id.couponInfoTitle);// 使用说明
        TextView tvMsg = (TextView) detailView.findViewById(R.id.couponInfoMsg);// 具体说明
        tvTitle.setText("使用说明");

        shopDetailView = detailView.findViewById(R.id.item_shop_detail);
        TextView tvShopName = (TextView) detailView.findViewById(R.id.tv_ci_item_shop);
        TextView tvContact = (TextView) detailView.findViewById(R.id.tv_ci_item_phone);
        TextView tvAddress = (TextView) detailView.findViewById(R.id.tv_ci_item_address);
        TextView tvShopTime = (TextView) detailView.findViewById(R.id.tv_ci_item_time);

        // The footer is filled and attached only when both merchant and coupon exist; otherwise
        // the list has just the header.
        if (merchant != null && coupon != null) {
            // A first-get value of 1 shows the share tip and the coucher-specific button text; any
            // other value hides the tip and uses the plain share text.
            if (coupon.getFirstGet() == 1) {
                tvShareTip.setVisibility(View.VISIBLE);
                tvShareTip.setText(getResources().getString(R.string.str_details_page_voucher_share_tip));
                buShare.setText(getResources().getString(R.string.str_details_page_coucher_share_bun));
            } else {
                tvShareTip.setVisibility(View.GONE);
                buShare.setText(getResources().getString(R.string.str_details_page_share_bun));
            }
            // A non-empty friend id hides the whole share block.
            if (!StringUtils.isEmpty(getFriendId())) {
                shareView.setVisibility(View.GONE);
            }
            tvMsg.setText(coupon.getDesc());
            tvContact.setText(merchant.getPhoneNumber());
            tvAddress.setText(merchant.getLocation());
            // Opening hours are the start and end values joined by a hyphen.
            tvShopTime.setText(merchant.getStart() + "-" + merchant.getEnd());

            ImageView logo = (ImageView) detailView.findViewById(R.id.iv_item_ci_small_card);
            logo.setVisibility(View.GONE);

            couponList.addFooterView(detailView);
        }

        // Header and footer are added before setAdapter; older Android versions of ListView only
        // accept them in that order.
        couponList.setAdapter(adapter);
    }


    @Override
    public String getPageName() {
        return CoucherFragment.class.getSimpleName();
    }

    /**
     * The share and use buttons are wired in initViews.
     */
    @Override
    public void initListeners() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing goes to the Umeng analytics under the name SplashScreen; onPause ends the
        // same name, so the two strings must stay matched.
        MobclickAgent.onPageStart("SplashScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
    }


    /**
     * 移除当前代金券并刷新列表
     */
    public void removeCoupon() {
        // Does nothing when no coupon was matched. Otherwise the coupon leaves the merchant's
        // ticket list and the local list, the adapter is refreshed, the placeholder card shows and
        // the footer is hidden.
        if (coupon != null) {
            if (merchant != null && merchant.getTickets() != null) {
                merchant.getTickets().remove(coupon);
            }
            tickets.remove(coupon);
            adapter.setTickets(tickets);
            cardBackground.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHttpError(long id, VolleyError error) {
        super.onHttpError(id, error);
    }

    @Override
    public <T> void onHttpSuccess(long id, JSONObject jsonObject, T entity) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bun_share:
                String url = "";
                String title = "";
                // Without merchant data the share goes out with an empty url and title.
                if (merchant != null) {
                    // 商家信息中title是merchant.getMerchantName()
                    title = merchant.getMerchantName();
                    merchant.getId();
                    UserPreferences.getUserId();
                    // The link carries only the coupon id, as the ticketId query parameter.
                    url = ApiUrls.SHARE_TICKET_HTML_URL + "?ticketId=" + coupon.getId();
                }
                // The share event is tracked and logged with CouponInfo_Activity.shareStat before
                // ShareHelper.share is called.
                EventTracker.onEvent(activity, CouponInfo_Activity.shareStat);
                Logger.info("Again", "CouponInfo_Activity.COUPON_SHARE=" + CouponInfo_Activity.shareStat);
                // The callback gets a reference to this fragment for the share result.
                ShareHelper.share(activity, url, title, "代金券", new CoucherFragmentCallback(this));
                break;
            default:
                break;
        }
    }
}
