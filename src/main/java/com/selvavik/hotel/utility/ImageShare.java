package com.selvavik.hotel.utility;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Shares a picture to WeChat or Moments through the share dialog.
 */
public final class ImageShare {

    private ImageShare() {
    }

    public static void share(Context context, Bitmap bitmap) {
        ShareHelper helper = new ShareHelper(context);
        helper.shareType = 2;
        helper.bitmap = bitmap;
        helper.setThumbnail(bitmap);
        helper.setChannels(new String[]{"微信", "朋友圈"});
        helper.showDialog(false);
    }
}
