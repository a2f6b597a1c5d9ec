package com.selvavik.hotel.handler;

import android.os.Handler;
import android.os.Looper;

import com.selvavik.hotel.model.ShareResponse;
import com.selvavik.hotel.view.ShareWeiboActivity;

/**
 * Stand-in for the Renren share service (a share service, not rebuilt here): a share never goes
 * through; the screen gets the service's refusal on the main thread.
 */
public final class RenrenShareTask {

    private final ShareWeiboActivity activity;

    public RenrenShareTask(ShareWeiboActivity activity, String msg, String text, String imagePath) {
        this.activity = activity;
    }

    public void executeShare() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.onShareComplete(new ShareResponse("2000", "人人授权已失效,暂时无法分享"), null);
            }
        });
    }
}
