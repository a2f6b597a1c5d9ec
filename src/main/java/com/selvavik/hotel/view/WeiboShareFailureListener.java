package com.selvavik.hotel.view;

import com.selvavik.hotel.handler.WeiboShareTask;

/**
 * Hands a failed Weibo share's error to the screen.
 */
final class WeiboShareFailureListener implements WeiboShareTask.FailureListener {

    private final ShareWeiboActivity activity;

    WeiboShareFailureListener(ShareWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        activity.onShareComplete(null, e);
    }
}
