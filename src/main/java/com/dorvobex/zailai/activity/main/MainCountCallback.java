/*
 * Handles the amount dialog result for a count-type coupon on the main screen. Values above 0 and
 * below 1000000 set couponType to COUNT and pass the ticket id, count, chapter id and host name to
 * the activity's own confirmTicket. No loading is shown here, and onCancel does nothing.
 */
package com.dorvobex.zailai.activity.main;

import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.view.dialog.AmountInputListener;

class MainCountCallback implements AmountInputListener
{
  final Main_Activity activity;
  final Ticket_Entity ticket;
  final String chapterId;
  final String hostName;
  
  MainCountCallback(Main_Activity activity, Ticket_Entity ticket, String chapterId, String hostName)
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
      activity.couponType = Coupon_Enum.COUNT;
      // The cast drops the fraction, so 7.9 is sent as "7".
      activity.confirmTicket(ticket.getId(), String.valueOf((int)value), chapterId, hostName);
      return;
    }
    // Values from 1000000 up get the limit toast. Zero and negatives get the negative-value toast.
    if (value >= 1000000.0D)
    {
      activity.showToast("单次领取不能超过1000000次");
      return;
    }
    activity.showToast("次数不能为负值!");
  }
}
