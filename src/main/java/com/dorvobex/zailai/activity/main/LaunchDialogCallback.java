/*
 * On confirm, asks AppUtils to fetch an access token for the launch activity under its setTag()
 * value, then shows the loading indicator.
 */
package com.dorvobex.zailai.activity.main;


import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.view.dialog.ActionCallback;

class LaunchDialogCallback implements ActionCallback
{
  final Luanch_Activity activity;
  
  LaunchDialogCallback(Luanch_Activity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onConfirm()
  {
    AppUtils.fetchAccessToken(activity.activity, activity.setTag());
    AppUtils.showLoading(activity.activity);
  }
}
