/*
 * Handles the amount dialog result for a points coupon on the main screen, setting couponType to
 * INTEGRATION before passing accepted values to the activity's confirmTicket. Unlike the count and
 * store callbacks, cancelling dismisses the loading indicator.
 */
package com.dorvobex.zailai.activity.main;

import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.view.dialog.AmountInputListener;

class MainPointsCallback implements AmountInputListener
{
  final Main_Activity activity;
  final Ticket_Entity ticket;
  final String chapterId;
  final String hostName;
  
  MainPointsCallback(Main_Activity activity, Ticket_Entity ticket, String chapterId, String hostName)
  {
    this.activity = activity;
    this.ticket = ticket;
    this.chapterId = chapterId;
    this.hostName = hostName;
  }
  
  @Override
  public void onCancel()
  {
    AppUtils.dismissLoading();
  }
  
  @Override
  public void onConfirm(double value)
  {
    // Zero is accepted here, and 30 is sent as "30.0" because the double goes through
    // String.valueOf.
    if ((value >= 0.0D) && (value < 1000000.0D))
    {
      activity.couponType = Coupon_Enum.INTEGRATION;
      activity.confirmTicket(ticket.getId(), String.valueOf(value), chapterId, hostName);
      return;
    }
    // From 1000000 up the limit toast appears, so only negatives reach the last toast.
    if (value >= 1000000.0D)
    {
      activity.showToast("单次获取不能超过1000000积分");
      return;
    }
    activity.showToast("积分不能为负值!");
  }
}
