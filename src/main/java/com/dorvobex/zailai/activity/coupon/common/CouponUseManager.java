/*
 * Picks the dialog that fits a coupon type, collects the user's confirmation or typed amount
 * through one of the callback classes, and passes the result on to the OnCouponUseListener via
 * notifyUse. Callers set ticket, and merchants for printing and generic coupons, before calling
 * useCoupon. The store and points callbacks read ticket's value as the balance and write the
 * accepted input into amount. getUsedMessage later builds the tip text from ticket and amount, so
 * for store and points cards it shows whatever amount a callback last stored, or -1 if none has.
 */
package com.dorvobex.zailai.activity.coupon.common;

import com.dorvobex.zailai.activity.common.BaseActivity;
import com.dorvobex.zailai.http.entity.MerchantInfo_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.view.dialog.DialogUtils;

import java.util.ArrayList;

/**
 * 卡券的使用管理器，根据卡券类型弹出使用对话框并回调使用结果
 */
public class CouponUseManager {
    /** 请求码 */
    public static final int REQUEST_CODE_USE = 1001;
    /** 卡券类型参数名 */
    public static final String EXTRA_COUPON_TYPE = "couponType";
    /** 数值参数名 */
    public static final String EXTRA_NUMERICAL = "numerical";
    /** 目标卡券id参数名 */
    public static final String EXTRA_TARGET_TICKET_ID = "targetTicketId";

    /**使用卡券后的回调监听器 */
    public interface OnCouponUseListener {
        /**
         * 使用卡券后的方法
         *
         * @param merchantPos       商家索引
         * @param ticketPos         卡券索引
         * @param amount            使用数量(根据类型)
         */
        void onCouponUsed(int merchantPos, int ticketPos, double amount);
    }

    /** 使用回调 */
    private OnCouponUseListener listener;

    /**
     * Host used as the context for every dialog; the amount callbacks also use it for their
     * toasts.
     */
    BaseActivity activity;

    /** 卡券类型 */
    public Coupon_Enum type;
    /** 商家信息列表 */
    public ArrayList<MerchantInfo_Entity> merchants = new ArrayList<MerchantInfo_Entity>();
    public long serial;
    public boolean confirmed = false;
    /** 目标卡券 */
    public Ticket_Entity ticket = new Ticket_Entity();
    /** 使用数量 */
    public double amount = -1;

    /** 构造函数 */
    public CouponUseManager(BaseActivity activity, OnCouponUseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 根据卡券类型弹出使用对话框
     * @param merchantPos                商家索引
     * @param ticketPos                  卡券索引
     * @param type                       卡券类型
     */
   public void useCoupon(final int merchantPos, final int ticketPos, final Coupon_Enum type) {
        // A null type throws NullPointerException at this switch. Each branch gives its dialog a
        // callback holding this manager and both positions, so a confirmed use reaches notifyUse
        // with the same indices.
        switch (type) {
            // 储值卡
            case STORE:
                // 提示款项
                DialogUtils.showStoreInputDialog(activity, new StoreAmountCallback(this, merchantPos, ticketPos));
                break;
            // 积分卡
            case INTEGRATION:
                DialogUtils.showPointsInputDialog(activity, new PointsAmountCallback(this, merchantPos, ticketPos));
                break;
            // 印花卡
            case PRINTING:
                // Integer.parseInt throws NumberFormatException if the ticket's value or max
                // printed count is not a plain integer, so ticket must already hold the target
                // card.
                int value = Integer.parseInt(ticket.getValue());
                int maxNum = Integer.parseInt(ticket.getMaxPrinted());
                // 印花卡已集满可以使用，未集满不能使用
                if (value < maxNum) {
                    // Example: value 7 with max 10 only shows this notice and stops, and its
                    // callback reports nothing; with 10 of 10 the code goes on to the use
                    // confirmation.
                    DialogUtils.showConfirmDialog(activity,
                            "这张印花卡还没集满呢", "好的",
                            new PrintingConfirmCallback(this));
                    break;
                }
                // The name is taken from the merchants list by both positions rather than from
                // ticket, so merchants must be filled for these indices.
                String printingConfirmContent = "确认使用" + merchants.get(merchantPos).getTickets().get(ticketPos).getTicketName() + "吗？";
                DialogUtils.showConfirmDialog(activity, printingConfirmContent,
                        new PrintingUseCallback(this, merchantPos, ticketPos));
                break;
            case COUNT:
                // Count, printing and generic confirmations all report amount 0; the count tip
                // text in getUsedMessage fixes the deducted count at 1.
                DialogUtils.showConfirmDialog(activity, "确定扣除1次使用吗？",
                        new CountUseCallback(this, merchantPos, ticketPos));
                break;
            default:
                // COUCHER, DISCOUNT and GIFT_CERTIFICATE end up here with a generic confirmation
                // naming the ticket.
                String confirmContent = "确认使用" + merchants.get(merchantPos).getTickets().get(ticketPos).getTicketName() + "吗？";
                DialogUtils.showConfirmDialog(activity, confirmContent,
                        new DefaultUseCallback(this, merchantPos, ticketPos));
                break;
        }
    }

    /**
     * @param merchantPos       商家索引
     * @param ticketPos         卡券索引
     * @param amount            使用数量(根据类型)
     */
    void notifyUse(int merchantPos, int ticketPos, double amount) {
        // With no listener set, the confirmed use is dropped without notice.
        if (listener != null) {
            listener.onCouponUsed(merchantPos, ticketPos, amount);
        }
    }

    /**
     * 返回卡券使用后的提示文字
     *
     * @param type 类型
     */
    public String getUsedMessage(Coupon_Enum type) {
        String tipMessage;
        switch (type) {
            case GIFT_CERTIFICATE:
            case DISCOUNT:
                // Gift certificate and discount share one text with the ticket name, as do coucher
                // and printing below.
                tipMessage = ticket.getTicketName() + "已使用";
                break;
            case COUCHER:
                tipMessage = ticket.getTicketName() + "已使用";
                break;
            case COUNT:
                // The number sits inside an HTML font tag, so the text must be rendered as HTML to
                // show it highlighted in red.
                tipMessage = "您的" + ticket.getTicketName() + "已使用"
                        + "<font color=#E62F17>" + 1 + "</font>次";
                break;
            case PRINTING:
                tipMessage = ticket.getTicketName() + "已使用";
                break;
            case INTEGRATION:
                // Points cast amount to int, dropping the fraction: 12.7 shows as 12, while the
                // store branch prints the double as is, so 25 shows as 25.0.
                tipMessage = "您的" + ticket.getTicketName() + "已消费"
                        + "<font color=#E62F17>" + (int) this.amount + "</font>积分";
                break;
            case STORE:
                tipMessage = "您的" + ticket.getTicketName() + "已消费"
                        + "<font color=#E62F17>" + amount + "</font>元";
                break;
            default:
                // All seven Coupon_Enum values have their own case, so only a value outside those
                // seven gets this generic text.
                tipMessage = "您的" + "券已使用";
                break;
        }
        return tipMessage;
    }

}
