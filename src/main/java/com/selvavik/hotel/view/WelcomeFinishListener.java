/*
 * When the callback it is registered with completes, starts the splash screen through
 * WelcomeActivity.startSplash with the held activity.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.widget.ActionCallback2;

final class WelcomeFinishListener implements ActionCallback2 {
  final WelcomeActivity activity;

  WelcomeFinishListener(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override public final void onComplete() {
    WelcomeActivity.startSplash(activity);
  }
}
