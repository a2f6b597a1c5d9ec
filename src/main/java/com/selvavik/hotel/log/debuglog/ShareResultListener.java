/*
 * Handles CompressTask's outcome: a non-empty path is offered through a system chooser as an
 * ACTION_SEND stream of any type, and a null or empty result shows a short failure toast.
 */
package com.selvavik.hotel.log.debuglog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

import java.io.File;

final class ShareResultListener implements TaskResultListener {
    final LogView logView;

    ShareResultListener(LogView logView) {
        this.logView = logView;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception) {
        // The result must be a String or null; compressFile returns null on failure, which takes
        // the toast branch.
        String file = (String) result;
        if (!TextUtils.isEmpty(file)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Uri.fromFile turns the gzip path into a file Uri for the receiving app.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
            logView.getContext().startActivity(Intent.createChooser(intent, "分享到..."));
        } else {
            ToastUtil.makeToast(logView.getContext(), "解压失败", Toast.LENGTH_SHORT).show();
        }
    }
}
