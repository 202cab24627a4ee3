/*
 * Advances the use screen's three-step icon animation each time a step ends, using animationStage
 * to choose the next step. When the second step finishes, it passes any waiting server reply to
 * handleUseResult. The activity's single shared listener is attached to each new animation so that
 * the chain continues.
 */
package com.dorvobex.zailai.activity.coupon;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorvobex.zailai.R;

class UseViewAnimationListener
    implements Animation.AnimationListener
{

    final CouponInfo_UseViewAcitivty activity;

    UseViewAnimationListener(CouponInfo_UseViewAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation nextAnimation;
        // Stage 1 ends into scale_to_small, stage 2 into scale_to_return, and stage 3 goes back to
        // idle 0; stage 0 does nothing.
        switch (activity.animationStage) {
        case 1:
            nextAnimation = AnimationUtils.loadAnimation(activity.activity, R.anim.scale_to_small);
            nextAnimation.setAnimationListener(activity.animationListener);
            activity.iconView.startAnimation(nextAnimation);
            activity.animationStage = 2;
            break;
        case 2:
            nextAnimation = AnimationUtils.loadAnimation(activity.activity, R.anim.scale_to_return);
            nextAnimation.setAnimationListener(activity.animationListener);
            activity.iconView.startAnimation(nextAnimation);
            activity.animationStage = 3;
            // onHttpSuccess leaves a reply that arrived during step 1 or 2 unhandled, so it is
            // handled here as step 3 begins.
            if(activity.responseReady) {
                activity.handleUseResult();
            }
            break;
        case 3:
            activity.animationStage = 0;
            break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
