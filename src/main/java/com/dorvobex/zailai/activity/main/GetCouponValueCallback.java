/*
 * Handles the amount dialog result for a store-type coupon, the recharge amount on the get-coupon
 * screen. Values above 0 and below 1000000 show loading, set couponType to STORE and call
 * ServerApi.confirmTicket, keeping the returned id in couponAccessId. Anything else shows one of
 * two toasts. Cancel does nothing.
 */
package com.dorvobex.zailai.activity.main;


import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.view.dialog.AmountInputListener;

/**
 * store类型卡券，充值金额
 */
class GetCouponValueCallback implements AmountInputListener
{
  final GetCoupon_Activity activity;
  final Ticket_Entity ticket;
  final String chapterId;
  final String hostName;
  
  GetCouponValueCallback(GetCoupon_Activity activity, Ticket_Entity ticket, String chapterId, String hostName)
  {
    this.activity = activity;
    this.ticket = ticket;
    this.chapterId = chapterId;
    this.hostName = hostName;
  }
  
  @Override
  public void onCancel()
  {
    
  }
  
  @Override
  public void onConfirm(double value)
  {
    if ((value > 0.0D) && (value < 1000000.0D))
    {
      AppUtils.showLoading(activity.activity);
      activity.couponType = Coupon_Enum.STORE;
      // The amount keeps its fraction: 99.5 is sent as "99.5", and a whole 100 as "100.0".
      activity.couponAccessId = ServerApi.confirmTicket(activity.activity, activity.setTag(), ticket.getId(), String.valueOf(value), chapterId, hostName);
      return;
    }
    // Values from 1000000 up get the limit toast. Zero and negatives fall through to the
    // negative-value toast.
    if (value >= 1000000.0D)
    {
      activity.showToast("单次充值不能超过1000000元");
      return;
    }
    activity.showToast("金额不能为负值!");
  }
}
