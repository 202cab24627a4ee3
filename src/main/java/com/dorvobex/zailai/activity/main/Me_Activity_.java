package com.dorvobex.zailai.activity.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Me_Activity_
  extends Me_Activity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    registerViewListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_me);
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

  public static Me_Activity_.MeActivityIntentBuilder intentBuilder(Context context) {
    return new Me_Activity_.MeActivityIntentBuilder(context);
  }

  public static Me_Activity_.MeActivityIntentBuilder intentBuilder(Fragment fragment) {
    return new Me_Activity_.MeActivityIntentBuilder(fragment);
  }

  public static Me_Activity_.MeActivityIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
    return new Me_Activity_.MeActivityIntentBuilder(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    shareLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_me_share));
    contentLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_me_content));
    wayJoinLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_me_wayJoin));
    parentLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_me_parent));
    iconView = ((ImageView) hasViews.findViewById(R.id.iv_me_icon));
    hasJoinedLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_me_hasJoined));
    msgButton = ((Button) hasViews.findViewById(R.id.btn_me_msg));
    walletButton = ((Button) hasViews.findViewById(R.id.btn_me_wallet));
    shareButton = ((Button) hasViews.findViewById(R.id.btn_me_share));
    countView = ((TextView) hasViews.findViewById(R.id.tv_me_count));
    nameView = ((TextView) hasViews.findViewById(R.id.tv_me_name));
    settingLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_me_setting));
    backupIconView = ((ImageView) hasViews.findViewById(R.id.iv_me_backup));
    if ((contentLayout)!= null) {
      contentLayout.setOnClickListener(new MeContentClickListener(this));
    }
    if ((shareButton)!= null) {
      shareButton.setOnClickListener(new MeShareButtonClickListener(this));
    }
    if ((parentLayout)!= null) {
      parentLayout.setOnClickListener(new MeParentClickListener(this));
    }
    if ((shareLayout)!= null) {
      shareLayout.setOnClickListener(new MeShareLayoutClickListener(this));
    }
    if ((wayJoinLayout)!= null) {
      wayJoinLayout.setOnClickListener(new MeWayJoinClickListener(this));
    }
    if ((hasJoinedLayout)!= null) {
      hasJoinedLayout.setOnClickListener(new MeHasJoinedClickListener(this));
    }
    if ((settingLayout)!= null) {
      settingLayout.setOnClickListener(new MeSettingClickListener(this));
    }
    if ((walletButton)!= null) {
      walletButton.setOnClickListener(new MeWalletClickListener(this));
    }
    if ((iconView)!= null) {
      iconView.setOnClickListener(new MeIconClickListener(this));
    }
    if ((msgButton)!= null) {
      msgButton.setOnClickListener(new MeMsgClickListener(this));
    }
    initUI();
  }

  public static class MeActivityIntentBuilder
    extends ActivityIntentBuilder<Me_Activity_.MeActivityIntentBuilder>
  {

    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    public MeActivityIntentBuilder(Context context) {
      super(context, Me_Activity_.class);
    }

    public MeActivityIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), Me_Activity_.class);
      this.fragment = fragment;
    }

    public MeActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), Me_Activity_.class);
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
