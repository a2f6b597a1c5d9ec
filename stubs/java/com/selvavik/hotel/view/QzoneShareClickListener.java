package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.model.ShareResponse;

/**
 * Stand-in for the QQ Zone share (Tencent's share SDK, a share service not rebuilt here): after the
 * screen's text check, the share never goes through and the screen gets the refusal.
 */
final class QzoneShareClickListener implements View.OnClickListener {

    private final ShareWeiboActivity activity;

    QzoneShareClickListener(ShareWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkTextNotEmpty()) {
            activity.onShareComplete(new ShareResponse("100030", "未授权QQ空间,暂时无法分享"), null);
        }
    }
}
