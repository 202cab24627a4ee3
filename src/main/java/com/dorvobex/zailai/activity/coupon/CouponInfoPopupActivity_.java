/*
 * Subclass of CouponInfoPopupActivity that binds its views, hooks up the click on the popup's
 * parent layout and starts data loading once the layout exists. onCreate makes this instance's
 * OnViewChangedNotifier current while init_ registers the activity as a listener, then puts back
 * the earlier notifier and sets the popup layout. Each setContentView overload notifies after
 * inflation, which leads to onViewChanged. That method finds the three views, attaches a
 * PopupClickListener to the parent layout and calls initData, so the extras are read and shown
 * only after the views exist. IntentBuilder_ starts the popup from a Context, a platform Fragment
 * or a support Fragment. When it was built with a fragment, a result request goes through that
 * fragment.
 */
package com.dorvobex.zailai.activity.coupon;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.zailai.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponInfoPopupActivity_
  extends CouponInfoPopupActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Owned by this instance; it holds the listener that init_ registers and is notified on every
   * setContentView.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The returned notifier is restored after super.onCreate, so registration in init_ goes to
    // this instance's notifier and the earlier one comes back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_) ;
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Triggers onViewChanged, which in turn runs initData and initUI, so no text is shown before
    // this line.
    setContentView(R.layout.activity_coupon_popup);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies only after inflation, so the lookups in onViewChanged find the views of this
    // layout.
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
   * Static entry points; the builder records whether a context or a fragment started it.
   */
  public static CouponInfoPopupActivity_ .IntentBuilder_ intent(Context context) {
    return new CouponInfoPopupActivity_ .IntentBuilder_(context);
  }

  public static CouponInfoPopupActivity_ .IntentBuilder_ intent(Fragment fragment) {
    return new CouponInfoPopupActivity_ .IntentBuilder_(fragment);
  }

  public static CouponInfoPopupActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new CouponInfoPopupActivity_ .IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    parentLayout = ((RelativeLayout) hasViews.findViewById(R.id.ac_coupon_parent));
    messageView = ((TextView) hasViews.findViewById(R.id.couponInfoMsg));
    titleView = ((TextView) hasViews.findViewById(R.id.couponInfoTitle));
    // The click hook is attached only when the layout has the parent view; the text views are
    // assigned without such a check.
    if (parentLayout!= null) {
      parentLayout.setOnClickListener(new PopupClickListener(this));
    }
    // Runs on every setContentView, so the extras are read again and the text views refilled each
    // time.
    initData();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<CouponInfoPopupActivity_ .IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment supportFragment_;

    public IntentBuilder_(Context context) {
      super(context, CouponInfoPopupActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's host activity gives the context; the fragment itself is kept for result
      // routing.
      super(fragment.getActivity(), CouponInfoPopupActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), CouponInfoPopupActivity_.class);
      supportFragment_ = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
      // The support fragment is checked first, then the platform one, else the base builder starts
      // from the context; only one of the two fields is ever set.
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
