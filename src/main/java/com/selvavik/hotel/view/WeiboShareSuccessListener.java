package com.selvavik.hotel.view;

import com.selvavik.hotel.handler.WeiboShareTask;
import com.selvavik.hotel.model.ShareResponse;

/**
 * Hands the Weibo share's answer to the screen.
 */
final class WeiboShareSuccessListener implements WeiboShareTask.SuccessListener {

    private final ShareWeiboActivity activity;

    WeiboShareSuccessListener(ShareWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShareResponse response) {
        activity.onShareComplete(response, null);
    }
}
