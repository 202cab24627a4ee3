package com.dorvobex.zailai.activity.main;

import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;
import com.dorvobex.zailai.http.entity.Ticket_Entity;
import com.dorvobex.zailai.util.AppUtils2;
import com.dorvobex.zailai.view.dialog.AmountInputListener;

class MainPointsCallback implements AmountInputListener
{
  final Main_Activity activity;
  final Ticket_Entity ticket;
  final String requestParam1;
  final String requestParam2;
  
  MainPointsCallback(Main_Activity activity, Ticket_Entity ticket, String requestParam1, String requestParam2)
  {
    this.activity = activity;
    this.ticket = ticket;
    this.requestParam1 = requestParam1;
    this.requestParam2 = requestParam2;
  }
  
  @Override
  public void onCancel()
  {
    // Only this callback dismisses the loading dialog on cancel; the other input callbacks do
    // nothing.
    AppUtils2.dismissLoading();
  }
  
  @Override
  public void onConfirm(double value)
  {
    // Zero points are accepted. The value is sent as double text, for example "5.0".
    if ((value >= 0.0D) && (value < 1000000.0D))
    {
      activity.couponType = Coupon_Enum.INTEGRATION;
      activity.confirmTicket(ticket.getId(), String.valueOf(value), requestParam1, requestParam2);
      return;
    }
    if (value >= 1000000.0D)
    {
      activity.showToast("单次获取不能超过1000000积分");
      return;
    }
    activity.showToast("积分不能为负值!");
  }
}
