package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.handler.WeiboShareTask;

/**
 * The send button in Sina Weibo mode: shares the text once it is not empty.
 */
final class SinaShareClickListener implements View.OnClickListener {

    private final ShareWeiboActivity activity;

    SinaShareClickListener(ShareWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkTextNotEmpty()) {
            activity.progressDialog.show();
            activity.shareTask = new WeiboShareTask(new WeiboShareSuccessListener(activity),
                    new WeiboShareFailureListener(activity));
            activity.shareTask.executeTask();
        }
    }
}
