/*
 * When run, starts a user-info request for the launch activity and stores its id in
 * userInfoRequestId, without showing loading.
 */
package com.dorvobex.zailai.activity.main;

import com.dorvobex.zailai.http.base.ServerApi;

class LaunchConfigRunnable implements Runnable
{
  final Luanch_Activity activity;
  
  LaunchConfigRunnable(Luanch_Activity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    activity.userInfoRequestId = ServerApi.getUserInfo(activity.activity, activity.setTag());
  }
}
