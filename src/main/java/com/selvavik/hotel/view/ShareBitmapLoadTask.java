/*
 * Downloads a share thumbnail, decodes it into a Bitmap and stores it on the ShareHelper. In
 * postResult it shows the share dialog and records the page's JavaScript callback on the fragment,
 * so the share result can be reported later. A null bitmap sends the task's stored exception to
 * the common error handler instead.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selvavik.hotel.R;
import com.selvavik.hotel.http.HttpClient;
import com.selvavik.hotel.http.exception.BadNetworkException;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.http.exception.ResponseException;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.ShareHelper;

final class ShareBitmapLoadTask extends AsyncDialogTask {
    final ShareHelper shareData;
    final String url;
    final WebViewFragment fragment;
    final String jsCallback;

    ShareBitmapLoadTask(WebViewFragment fragment, Context context, String imageUrl,
            ShareHelper shareData, String jsCallback) {
        super(context);
        this.fragment = fragment;
        this.url = imageUrl;
        this.shareData = shareData;
        this.jsCallback = jsCallback;
    }

    @Override
    protected final Object requestData() throws BadNetworkException, ResponseException {
        // BitmapFactory returns null for bytes it cannot decode, and that null reaches postResult
        // as a failure.
        byte[] bytes = HttpClient.getInstance().get(url, null).readBytes();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0,
                bytes.length);
        // The thumbnail is set even when decoding gave null.
        shareData.setThumbnail(bitmap);
        return bitmap;
    }

    @Override
    protected final void postResult(Object result) {
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            shareData.showDialog(false);
            // Stored only after the dialog is shown, for JsCallbackRunnable to call later with the
            // share result.
            fragment.pendingShareCallback = jsCallback;
        } else {
            ExceptionHandler.handleException(fragment.getActivity(), this.exception, R.string.unknow_exception);
        }
    }
}
