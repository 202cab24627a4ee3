package com.dorvobex.zailai.activity.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Main_Activity_
  extends Main_Activity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    registerViewListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_main);
  }

  private void registerViewListener(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewChangedNotifier_.notifyViewChanged(this);
  }

  public static Main_Activity_.MainActivityIntentBuilder intentBuilder(Context context) {
    return new Main_Activity_.MainActivityIntentBuilder(context);
  }

  public static Main_Activity_.MainActivityIntentBuilder intentBuilder(Fragment fragment) {
    return new Main_Activity_.MainActivityIntentBuilder(fragment);
  }

  public static Main_Activity_.MainActivityIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
    return new Main_Activity_.MainActivityIntentBuilder(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    walletLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_main_wallet));
    redEnvelopeLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_main_hongbao_prompt));
    friendPromptText = ((TextView) hasViews.findViewById(R.id.tv_main_share_prompt));
    redEnvelopeText = ((TextView) hasViews.findViewById(R.id.tv_main_hongbao_prompt));
    stampImage = ((ImageView) hasViews.findViewById(R.id.iv_me_icon));
    netPromptLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_main_netPrompt));
    unreadBadge = ((TextView) hasViews.findViewById(R.id.tv_main_count));
    barLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_main_bar));
    if ((barLayout)!= null) {
      barLayout.setOnClickListener(new MainBarClickListener(this));
    }
    if ((walletLayout)!= null) {
      walletLayout.setOnClickListener(new MainWalletClickListener(this));
    }
    initUI();
  }

  public static class MainActivityIntentBuilder
    extends ActivityIntentBuilder<Main_Activity_.MainActivityIntentBuilder>
  {

    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    public MainActivityIntentBuilder(Context context) {
      super(context, Main_Activity_.class);
    }

    public MainActivityIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), Main_Activity_.class);
      this.fragment = fragment;
    }

    public MainActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), Main_Activity_.class);
      supportFragment = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode);
        } else {
          super.startForResult(requestCode);
        }
      }
    }

  }

}
