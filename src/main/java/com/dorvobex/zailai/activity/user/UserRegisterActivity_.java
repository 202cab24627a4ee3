/*
 * Subclass of UserRegisterActivity that binds its views and click listeners and offers intent
 * builders for starting it. onCreate installs this instance's view-change notifier while the
 * superclass onCreate runs, so init_ registers this object as the listener; it then restores the
 * previous notifier and sets the layout. Each setContentView call notifies the listener, and
 * onViewChanged looks up every view by id, attaches a listener to each clickable view it finds,
 * and finally calls initUI.
 */
package com.dorvobex.zailai.activity.user;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserRegisterActivity_ extends UserRegisterActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Per-instance notifier that the setContentView overloads use to reach onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the notifier it displaces so it can be restored afterwards;
    // registrations made in init_ and in the superclass onCreate go to this instance's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the old notifier is restored; notifying through this instance's own
    // field still reaches this listener.
    setContentView(R.layout.activity_user_register);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every overload notifies, so each setContentView call rebinds the fields and runs initUI
    // again.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Builder entry points; the fragment variants remember the fragment so the result returns to it.
   */
  public static UserRegisterActivity_.IntentBuilder_ intent(Context context) {
    return new UserRegisterActivity_.IntentBuilder_(context);
  }

  public static UserRegisterActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new UserRegisterActivity_.IntentBuilder_(fragment);
  }

  public static UserRegisterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new UserRegisterActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // findViewById returns null for an id missing from the layout, leaving the field null; the
    // null checks below skip listeners for such views.
    passwordEdit = ((EditText) hasViews.findViewById(R.id.et_new_pass));
    smsTipView = ((TextView) hasViews.findViewById(R.id.tv_sms_tip));
    hasAccountView = ((TextView) hasViews.findViewById(R.id.tv_register_hasAccount));
    getCodeButton = ((Button) hasViews.findViewById(R.id.btn_reg_getValidCode));
    validCodeEdit = ((EditText) hasViews.findViewById(R.id.et_reg_validCode));
    protocolView = ((TextView) hasViews.findViewById(R.id.tv_protocol));
    nextView = ((TextView) hasViews.findViewById(R.id.tv_register_next));
    usernameEdit = ((EditText) hasViews.findViewById(R.id.et_username));
    titleView = ((TextView) hasViews.findViewById(R.id.tv_public_title));
    backButton = ((Button) hasViews.findViewById(R.id.btn_public_back));
    protocolCheck = ((CheckBox) hasViews.findViewById(R.id.cb_user_registe_protocol));
    if (backButton != null) {
      // Each listener object is given this activity.
      backButton.setOnClickListener(new RegisterBackClickListener(this));
    }
    if (nextView != null) {
      nextView.setOnClickListener(new RegisterNextClickListener(this));
    }
    if (hasAccountView != null) {
      hasAccountView.setOnClickListener(new RegisterHasAccountClickListener(this));
    }
    if(getCodeButton != null){
      getCodeButton.setOnClickListener(new RegisterGetCodeClickListener(this));
    }
    if(smsTipView != null){
      smsTipView.setOnClickListener(new RegisterSmsTipClickListener(this));
    }
    if(protocolView != null){
      protocolView.setOnClickListener(new RegisterProtocolClickListener(this));
    }
    // Called last so initUI sees every bound field, for example titleView.
    initUI();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<UserRegisterActivity_.IntentBuilder_> {

    private Fragment fragment_;

    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, UserRegisterActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), UserRegisterActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), UserRegisterActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
      // A support fragment takes precedence, then a platform fragment, and otherwise the start
      // goes through the context.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode);
        } else {
          super.startForResult(requestCode);
        }
      }
    }

  }

}
