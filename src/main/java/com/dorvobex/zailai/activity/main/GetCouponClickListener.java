/*
 * Forwards every click it receives to onClick of the GetCoupon_Activity_ it was built with,
 * passing along the clicked view.
 */
package com.dorvobex.zailai.activity.main;

import android.view.View;

class GetCouponClickListener implements View.OnClickListener
{
  final GetCoupon_Activity_ activity;
  
  GetCouponClickListener(GetCoupon_Activity_ activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.onClick(view);
  }
}
