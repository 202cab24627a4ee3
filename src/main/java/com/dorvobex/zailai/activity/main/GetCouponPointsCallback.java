/*
 * Handles the amount dialog result for an integration (points) coupon on the get-coupon screen.
 * Unlike the count and store callbacks, zero passes the check, so any value from 0 up to but not
 * including 1000000 shows loading and sets couponType to INTEGRATION. It then calls
 * ServerApi.confirmTicket and stores the returned id in couponAccessId. Cancel does nothing.
 */
package com.dorvobex.zailai.activity.main;


import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.view.dialog.AmountInputListener;

/**
 * integration类型卡券，获取积分
 */
class GetCouponPointsCallback implements AmountInputListener
{
  final GetCoupon_Activity activity;
  final Ticket_Entity ticket;
  final String chapterId;
  final String hostName;
  
  GetCouponPointsCallback(GetCoupon_Activity activity, Ticket_Entity ticket, String chapterId, String hostName)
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
    if ((value >= 0.0D) && (value < 1000000.0D))
    {
      AppUtils.showLoading(activity.activity);
      activity.couponType = Coupon_Enum.INTEGRATION;
      // The double goes out as String.valueOf writes it, so 25 is sent as "25.0" and 12.5 as
      // "12.5".
      activity.couponAccessId = ServerApi.confirmTicket(activity.activity, activity.setTag(), ticket.getId(), String.valueOf(value), chapterId, hostName);
      return;
    }
    // Values from 1000000 up get the limit toast. Negatives fall through to the negative-value
    // toast.
    if (value >= 1000000.0D)
    {
      activity.showToast("单次获取不能超过1000000积分");
      return;
    }
    activity.showToast("积分不能为负值!");
  }
}
