/*
 * Handles the amount dialog result for a count-type coupon on the get-coupon screen. A confirmed
 * value above 0 and below 1000000 shows loading, records Coupon_Enum.COUNT in the activity's
 * couponType and sends ServerApi.confirmTicket with the ticket id, count, chapter id and host
 * name. The returned id is kept in couponAccessId, while other values only show a toast. Cancel
 * does nothing.
 */
package com.dorvobex.zailai.activity.main;


import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.view.dialog.AmountInputListener;

/**
 * count类型卡券，领取次数
 */
class GetCouponCountCallback implements AmountInputListener
{
  final GetCoupon_Activity activity;
  final Ticket_Entity ticket;
  final String chapterId;
  final String hostName;
  
  GetCouponCountCallback(GetCoupon_Activity activity, Ticket_Entity ticket, String chapterId, String hostName)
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
      activity.couponType = Coupon_Enum.COUNT;
      // The cast truncates toward zero, so an entry of 3.7 is sent as "3".
      activity.couponAccessId = ServerApi.confirmTicket(activity.activity, activity.setTag(), ticket.getId(), String.valueOf((int)value), chapterId, hostName);
      return;
    }
    // Values from 1000000 up get the limit toast. Zero and negatives fall through to the
    // negative-value toast.
    if (value >= 1000000.0D)
    {
      activity.showToast("单次领取不能超过1000000次");
      return;
    }
    activity.showToast("次数不能为负值!");
  }
}
