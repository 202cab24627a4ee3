/*
 * On confirm, requests the user's info through ServerApi.getUserInfo with the launch activity's
 * tag, stores the returned id in userInfoRequestId, then shows the loading indicator.
 */
package com.dorvobex.zailai.activity.main;


import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.view.dialog.ActionCallback;

class LaunchConfigCallback implements ActionCallback
{
  final Luanch_Activity activity;
  
  LaunchConfigCallback(Luanch_Activity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onConfirm()
  {
    activity.userInfoRequestId = ServerApi.getUserInfo(activity.activity, activity.setTag());
    AppUtils.showLoading(activity.activity);
  }
}
