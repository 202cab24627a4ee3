/*
 * Handles the amount dialog result for a store-type coupon, the recharge amount, on the main
 * screen. Values above 0 and below 1000000 set couponType to STORE and go to the activity's
 * confirmTicket with the ticket id, amount text, chapter id and host name. No loading is shown
 * here, and cancelling does nothing.
 */
package com.dorvobex.zailai.activity.main;

import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.view.dialog.AmountInputListener;

class MainValueCallback implements AmountInputListener
{
  final Main_Activity activity;
  final Ticket_Entity ticket;
  final String chapterId;
  final String hostName;
  
  MainValueCallback(Main_Activity mainActivity, Ticket_Entity ticketEntity, String chapterId, String hostName)
  {
    activity = mainActivity;
    ticket = ticketEntity;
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
      this.activity.couponType = Coupon_Enum.STORE;
      // The amount keeps its fraction, so 50 is sent as "50.0".
      this.activity.confirmTicket(ticket.getId(), String.valueOf(value), chapterId, hostName);
      return;
    }
    // Values from 1000000 up get the limit toast. Zero and negatives get the negative-value toast.
    if (value >= 1000000.0D)
    {
      this.activity.showToast("单次充值不能超过1000000元");
      return;
    }
    this.activity.showToast("金额不能为负值!");
  }
}
