/*
 * Shows merchants and their tickets in an expandable list, sends a use-ticket request for a chosen
 * ticket and returns the outcome to the caller. launch packs the merchant and point lists into the
 * intent, and initUI reads them back into couponHelper.merchants and points, fills the adapter and
 * expands every group. A child click stores the ticket and calls couponHelper.useCoupon;
 * onCouponUsed, the OnCouponUseListener callback, sends the request and keeps its id in
 * couponHelper.serial. onHttpSuccess and onHttpError act only on the reply with that id and clear
 * couponHelper.confirmed, which UseWalletChildClickListener also checks before taking a new pick.
 */
package com.dorvobex.zailai.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.activity.coupon.CouponInfo_UseSeccessActivity;
import com.dorvobex.zailai.activity.coupon.CouponInfo_UseViewAcitivty;
import com.dorvobex.zailai.activity.coupon.common.CouponUseManager;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.MerchantInfo_Entity;
import com.dorvobex.zailai.http.entity.Point_Entity;
import com.dorvobex.zailai.http.entity.RedEnvelope_Entity;
import com.dorvobex.zailai.http.respose.UseTicket_Response;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.util.StringUtils;
import com.dorvobex.zailai.view.dialog.DialogUtils;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_use_wallet)
public class UseWallet_Activity extends BaseActivity implements CouponUseManager.OnCouponUseListener {

    private WalletExpandableAdapter adapter;

    @ViewById
    ExpandableListView walletListView;

    @ViewById
    Button closeButton;

    /**
     * Replaced in initUI by the intent extra; sent along with every use request.
     */
    private ArrayList<Point_Entity> points = new ArrayList<>();

    /**
     * Shared state for one use attempt: merchants, chosen ticket, amount, type, pending request id
     * and the confirmed flag; it is created in initUI, so it is null until the views are bound.
     */
    CouponUseManager couponHelper;

    /**
     * Opens the wallet for the given merchants and points, expecting a result.
     *
     * @param context
     * @param myWallet
     * @param point_entities
     */
    public static void launch(Activity context, ArrayList<MerchantInfo_Entity> myWallet, ArrayList<Point_Entity> point_entities) {
        // The keys must match the ones initUI reads back with getSerializableExtra.
        Intent intent = new Intent();
        intent.putExtra("myWallet", myWallet);
        intent.putExtra("point_Entities", point_entities);
        intent.setClass(context, UseWallet_Activity_.class);
        // Starts the subclass, which binds the views; the caller later gets RESULT_USED with the
        // used ticket's details for request code 1010.
        ActivityNavigator.getInstance().startActivityForResultWithAnim(context, intent, 1010, R.anim.zoom_in, R.anim.zoom_out);
    }

    @Override
    @AfterViews
    protected void initUI() {
        // Created first because the child listener and the HTTP callbacks all read couponHelper.
        couponHelper = new CouponUseManager(activity, this);
        // If the extra is absent, merchants is null and the expand loop below throws a
        // NullPointerException.
        couponHelper.merchants = (ArrayList<MerchantInfo_Entity>) getIntent().getSerializableExtra("myWallet");
        points = (ArrayList<Point_Entity>) getIntent().getSerializableExtra("point_Entities");

        adapter = new WalletExpandableAdapter(activity);
        // The current time is read once here and handed to the adapter with the list.
        adapter.setData(couponHelper.merchants, System.currentTimeMillis());
        walletListView.setAdapter(adapter);
        walletListView.setOnChildClickListener(new UseWalletChildClickListener(this));

        // Expands every merchant, so with 3 merchants groups 0, 1 and 2 all open and every ticket
        // shows at once.
        for (int i = 0; i < couponHelper.merchants.size(); i++) {
            walletListView.expandGroup(i);
        }
        initData();
    }

    @Override
    protected void initData() {
    }

    /**
     * Left empty; clicks on this screen go through the listeners set in the subclass.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public String setTag() {
        return getClass().getSimpleName();
    }

    /**
     * In the subclass the close button reaches this through UseWalletCloseClickListener.
     */
    @Click
    public void onCloseClick() {
        finishWithAnimation();
    }

    /**
     * overridePendingTransition is called after finish so the zoom animation applies to this exit.
     */
    private void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    @Override
    public <T> void onHttpSuccess(long requestId, JSONObject resultContent, T result) {
        // The loading indicator is dismissed for every reply, including replies to other requests.
        AppUtils.dismissLoading();

        // Replies with another id are ignored; clearing confirmed lets the next child click start
        // a new use.
        if (couponHelper.serial == requestId) {
            couponHelper.confirmed = false;
            // Assumes the reply to a use request carries a UseTicket_Response.
            UseTicket_Response response = (UseTicket_Response) result;
            if (response.getCode() == 0) {
                // Values 0 and 3 share the success path; 1, 5 and 6 only show a toast and keep the
                // screen open; 2 shows a dialog whose confirm finishes; any other value is only
                // logged.
                switch (response.getValidResult()) {
                    case 1:
                        showToast("印章识别失败!");
                        break;
                    case 0:
                    case 3:
                        // The type, ticket id and amount were stored in onCouponUsed when the
                        // request was sent, and stay unchanged while it is pending.
                        Intent intent = new Intent();
                        intent.putExtra("couponType", couponHelper.type);
                        intent.putExtra("targetTicketId", couponHelper.ticket.getId());
                        intent.putExtra("numerical", couponHelper.amount);
                        setResult(CouponInfo_UseViewAcitivty.RESULT_USED, intent);
                        String recordNo = response.getRecordNo();
                        String ticketName = response.getTicketName();
                        // With a ticket name, the extra info comes from the first merchant in the
                        // list, not the ticket's own group; any exception, such as an empty list
                        // throwing on get(0), falls back to the success screen without it.
                        if (!StringUtils.isEmpty(ticketName)) {
                            try {
                                RedEnvelope_Entity redEnvelopeEntity = new RedEnvelope_Entity();
                                redEnvelopeEntity.setTicketName(ticketName);
                                redEnvelopeEntity.setMerchantName(couponHelper.merchants.get(0).getMerchantName());
                                redEnvelopeEntity.setMerchantId(couponHelper.merchants.get(0).getId());
                                redEnvelopeEntity.setMerchantLogo(couponHelper.merchants.get(0).getLogo().getUrl());
                                Logger.info("Harbor", "UseWallet_Activity-->RedEnvelope_Entity=" + redEnvelopeEntity);
                                CouponInfo_UseSeccessActivity.start(activity, couponHelper.getUsedMessage(couponHelper.ticket.getType()), recordNo, redEnvelopeEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                CouponInfo_UseSeccessActivity.start(activity, couponHelper.getUsedMessage(couponHelper.ticket.getType()), recordNo);
                            }
                        } else {
                            CouponInfo_UseSeccessActivity.start(activity, couponHelper.getUsedMessage(couponHelper.ticket.getType()), recordNo);
                        }
                        // Finishes only after the result is set and the success screen started, so
                        // the caller receives RESULT_USED.
                        finish();
                        break;
                    case 2:
                        DialogUtils.showInvalidCouponDialog(activity, response.getMerchantName(), new UseWalletFinishListener(this));
                        break;
                    case 5:
                        showToast("商家账号已被冻结");
                        break;
                    case 6:
                        showToast("印章已被冻结");
                        break;
                    default:
                        Logger.error(setTag(), "返回编码不正确");
                        break;

                }
            } else {
                // A nonzero code shows the server's description and logs it prefixed by the code,
                // for example a code 4 logs "4-" followed by the text.
                AppUtils.showToast(activity, response.getDesc());
                Logger.error(setTag(), response.getCode() + "-" + response.getDesc());
            }
        }
    }

    @Override
    public void onHttpError(long requestId, VolleyError error) {
        // On failure the pending flag is cleared so another ticket can be chosen; no message is
        // shown here.
        AppUtils.dismissLoading();
        if (couponHelper.serial == requestId) {
            couponHelper.confirmed = false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first back press (ACTION_DOWN, no repeat) is taken; returning true consumes it
        // so the zoom exit replaces the default finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            finishWithAnimation();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onCouponUsed(int groupPosition, int childPosition, double amount) {
        // Only one use request may be pending at a time; its ticket and amount stay until it is
        // answered
        if (!couponHelper.confirmed) {
            couponHelper.confirmed = true;
            // The ticket is read again from the positions, so the stored ticket always belongs to
            // the request being sent.
            couponHelper.ticket = couponHelper.merchants.get(groupPosition).getTickets().get(childPosition);
            couponHelper.amount = amount;
            couponHelper.type = couponHelper.ticket.getType();
            AppUtils.showLoading(activity);
            // The returned request id is stored so only the matching reply is handled in
            // onHttpSuccess and onHttpError.
            couponHelper.serial = ServerApi.useTicket(activity, Tag, couponHelper.ticket.getId(), points, couponHelper.amount);
        }
    }
}
