/*
 * Finishes the page-share path started by WebPageShareClickListener. The downloaded logo bytes are
 * decoded with the argument 85 into the helper's thumbnail, and the share dialog is then shown
 * through a posted ShareDismissRunnable. Null bytes send the task's exception to the common error
 * handler, and no dialog opens.
 */
package com.selvavik.hotel.view;

import android.graphics.Bitmap;

import com.selvavik.hotel.R;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.ShareHelper;

final class ShareImageCallback implements TaskResultListener<byte[]> {
    final WebPageShareClickListener parent;
    final ShareHelper shareData;

    ShareImageCallback(WebPageShareClickListener parent, ShareHelper shareData) {
        this.parent = parent;
        this.shareData = shareData;
    }

    @Override
    public final void onTaskComplete(byte[] result, AsyncDialogTask task, Exception e) {
        if (result != null) {
            Bitmap bitmap = CommonUtils.decodeSampledBitmap(result, 85);
            shareData.setThumbnail(bitmap);
            // Posting to the web view puts the dialog call on that view's message queue rather
            // than running it inside this callback.
            parent.fragment.webView.post(new ShareDismissRunnable(this));
        } else {
            ExceptionHandler.handleException(parent.fragment.getActivity(), e, R.string.unknow_exception);
        }
    }
}
