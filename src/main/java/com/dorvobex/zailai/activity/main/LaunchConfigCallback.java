package com.dorvobex.zailai.activity.main;

import android.content.Context;

import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.util.AppUtils2;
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
    // The user-info request id is stored first, then the loading dialog is shown while the request
    // runs.
    activity.userInfoRequestId = ServerApi.getUserInfo(activity.activity, activity.setTag());
    AppUtils2.showLoading((Context) activity.activity);
  }
}
