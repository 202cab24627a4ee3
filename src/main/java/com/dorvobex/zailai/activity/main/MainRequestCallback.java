/*
 * On confirm, calls ServerApi.submitIdAuth with the UUID from UserPreferences.getOrCreateUuid and
 * null as the last argument, keeping the returned id in the main activity's tokenRequestId.
 */
package com.dorvobex.zailai.activity.main;

import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.view.dialog.ActionCallback;

class MainRequestCallback implements ActionCallback
{
  final Main_Activity activity;
  
  MainRequestCallback(Main_Activity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onConfirm()
  {
    activity.tokenRequestId = ServerApi.submitIdAuth(activity.activity, activity.setTag()
            , UserPreferences.getOrCreateUuid(), null);
  }
}
