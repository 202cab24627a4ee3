package com.dorvobex.zailai.activity.main;

import android.view.View;

class GuideClickListener implements View.OnClickListener
{
  final Guide_Activity_ activity;
  
  GuideClickListener(Guide_Activity_ activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // The clicked view is ignored; every click goes to goToMain.
    activity.goToMain();
  }
}
