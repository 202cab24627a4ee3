/*
 * Finishes the main activity when the dialog that holds this callback is confirmed.
 */
package com.dorvobex.zailai.activity.main;

import com.dorvobex.zailai.view.dialog.ActionCallback;

class MainExitCallback implements ActionCallback
{
  final Main_Activity activity;
  
  MainExitCallback(Main_Activity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onConfirm()
  {
    activity.finish();
  }
}
