/*
 * Hides the activity's price-detail view once an animation ends, so the view stays visible while
 * the animation plays and then leaves the layout; start and repeat do nothing.
 */
package com.selvavik.hotel.order;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener implements Animation.AnimationListener{
final OrderConfirmActivity activity;

HideViewAnimationListener(OrderConfirmActivity activity)
{
    this.activity = activity;
}

public void onAnimationEnd(Animation animation) {
    activity.priceDetailView.setVisibility(View.GONE);
}

public void onAnimationRepeat(Animation animation) {
}

public void onAnimationStart(Animation animation) {
}
    
}
