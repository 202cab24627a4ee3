/*
 * Subclass of WebView_NotBar_Activity that sets the web layout, binds the page's WebView and then
 * runs initUI, plus builders for launch intents. onCreate swaps in this instance's
 * OnViewChangedNotifier while init_ registers the activity as a listener, then restores the
 * previous notifier and sets the layout. Each setContentView overload notifies that notifier,
 * which calls onViewChanged. There, wv_public_web is looked up and initUI runs, so initUI always
 * sees the views of the layout just set. IntentBuilder_ launches the activity from a Context, a
 * platform Fragment or a support Fragment.
 */
package com.dorvobex.zailai.activity.common.web;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebView_NotBar_Activity_
  extends WebView_NotBar_Activity
  implements HasViews, OnViewChangedListener
{

  /**
   * Belongs to this instance; listeners registered while it is the current notifier are called
   * each time any setContentView overload runs.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes this notifier the current one so the registration in init_ lands on
    // it. It returns the earlier notifier so that one can be put back once super.onCreate is done.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_) ;
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set after the notifier is restored; this call still notifies onViewChangedNotifier_, which
    // reaches onViewChanged and so initUI.
    setContentView(R.layout.activity_public_web_not_bar);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies only after super has inflated the layout, so findViewById in onViewChanged sees the
    // new views; every call repeats the lookup and initUI.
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
   * Static entry points; each returns a builder whose launch goes through the matching context or
   * fragment.
   */
  public static WebView_NotBar_Activity_ .IntentBuilder_ intent(Context context) {
    return new WebView_NotBar_Activity_ .IntentBuilder_(context);
  }

  public static WebView_NotBar_Activity_ .IntentBuilder_ intent(Fragment fragment) {
    return new WebView_NotBar_Activity_ .IntentBuilder_(fragment);
  }

  public static WebView_NotBar_Activity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new WebView_NotBar_Activity_ .IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // findViewById returns null when the inflated layout has no view with this id; initUI runs
    // either way.
    wv_public_web = ((WebView) hasViews.findViewById(R.id.wv_public_web));
    initUI();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<WebView_NotBar_Activity_ .IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment supportFragment_;

    public IntentBuilder_(Context context) {
      super(context, WebView_NotBar_Activity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The context comes from the fragment's host activity; the fragment is kept so a result can
      // go back to it.
      super(fragment.getActivity(), WebView_NotBar_Activity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), WebView_NotBar_Activity_.class);
      supportFragment_ = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
      // Each constructor sets at most one fragment field. A fragment launch sends the result to
      // that fragment's onActivityResult; with neither field set, the base builder starts it from
      // the context.
      if (supportFragment_!= null) {
        supportFragment_.startActivityForResult(intent, requestCode);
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
