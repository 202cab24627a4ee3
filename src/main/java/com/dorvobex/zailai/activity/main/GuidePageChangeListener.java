/*
 * Keeps the three indicator dots of the guide screen in step with its ViewPager. Each selected
 * page index from 0 to 2 puts the highlighted drawable on its own dot and the plain drawable on
 * the other two, while the scroll callbacks do nothing.
 */
package com.dorvobex.zailai.activity.main;

import android.support.v4.view.ViewPager;

import com.dorvobex.zailai.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener
{
  final Guide_Activity activity;
  
  GuidePageChangeListener(Guide_Activity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onPageScrollStateChanged(int state)
  {
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }
  
  // 高亮当前页对应的指示点
  @Override
  public void onPageSelected(int position)
  {
    switch (position)
    {
    case 0:
      activity.pointOneImage.setImageResource(R.drawable.guide_point_click);
      activity.pointTwoImage.setImageResource(R.drawable.guide_point);
      activity.pointThreeImage.setImageResource(R.drawable.guide_point);
      break;
    case 1:
      activity.pointOneImage.setImageResource(R.drawable.guide_point);
      activity.pointTwoImage.setImageResource(R.drawable.guide_point_click);
      activity.pointThreeImage.setImageResource(R.drawable.guide_point);
      break;
    case 2:
      activity.pointOneImage.setImageResource(R.drawable.guide_point);
      activity.pointTwoImage.setImageResource(R.drawable.guide_point);
      activity.pointThreeImage.setImageResource(R.drawable.guide_point_click);
      break;
    // Any index outside 0 to 2 changes no dot, so the dots keep the state of the last page
    // selected from that range.
    default:
      break;
    }
  }
}
