/*
 * Downloads an image to share, decodes it, saves it with ShareHelper.saveCapture and keeps it as
 * the helper's bitmap. In postResult it sets up an image share: the title becomes the weibo and
 * sms text, the channel list depends on shareType, and the dialog is shown. It then stores the
 * page's JavaScript callback on the fragment. A null bitmap sends the task's exception to the
 * common error handler instead.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selvavik.hotel.R;
import com.selvavik.hotel.http.HttpClient;
import com.selvavik.hotel.http.exception.BadNetworkException;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.http.exception.ResponseException;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.ShareHelper;

final class ShareImageTask extends AsyncDialogTask {
    final ShareHelper shareData;
    final String title;
    final String url;
    final String shareType;
    final String jsCallback;
    final WebViewFragment fragment;

    ShareImageTask(WebViewFragment fragment, Context context, String imageUrl, ShareHelper shareData,
            String title, String shareType, String jsCallback) {
        super(context);
        this.fragment = fragment;
        this.url = imageUrl;
        this.shareData = shareData;
        this.title = title;
        this.shareType = shareType;
        this.jsCallback = jsCallback;
    }

    @Override
    protected final Object requestData() throws BadNetworkException, ResponseException {
        byte[] bytes = HttpClient.getInstance().get(url, null).readBytes();
        // Decoded with the argument 85, the same call ShareImageCallback uses for logos.
        Bitmap bitmap = CommonUtils.decodeSampledBitmap(bytes, 85);
        fragment.getActivity();
        // The capture is saved before the bitmap is returned, so it exists whether or not the
        // dialog opens later.
        ShareHelper.saveCapture(bitmap);
        shareData.bitmap = bitmap;
        return bitmap;
    }

    @Override
    protected final void postResult(Object result) {
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            // The link share in WebPageShareClickListener uses shareType 0, while this image share uses
            // 2.
            shareData.shareType = 2;
            shareData.weiboText = title;
            shareData.smsText = title;
            // Only the exact string "1" narrows the list to the two channels "微信" and "朋友圈"; null,
            // an empty string or any other value gives all four channels.
            if (TextUtils.equals("1", shareType)) {
                shareData.setChannels(new String[] {
                        "微信", "朋友圈"
                });
            } else {
                shareData.setChannels(new String[] {
                        "微信", "朋友圈", "新浪微博", "短信"
                });
            }
            shareData.showDialog(false);
            // Set after showDialog, for JsCallbackRunnable to call later with the share result.
            fragment.pendingShareCallback = jsCallback;
        } else {
            ExceptionHandler.handleException(fragment.getActivity(), this.exception, R.string.unknow_exception);
        }
    }
}
