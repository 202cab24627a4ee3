/*
 * When run, asks AppUtils to fetch an access token for the launch activity, tagged with its
 * setTag() value.
 */
package com.dorvobex.zailai.activity.main;

import com.dorvobex.zailai.util.AppUtils;

class LaunchDelayRunnable implements Runnable
{
  final Luanch_Activity activity;
  
  LaunchDelayRunnable(Luanch_Activity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    AppUtils.fetchAccessToken(activity.activity, activity.setTag());
  }
}
