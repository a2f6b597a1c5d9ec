/*
 * A task whose requestData step writes the screenshot it was given to the shared capture file
 * through ShareHelper.saveCapture, then recycles that bitmap. Its dialog is turned off, and it
 * returns null.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.graphics.Bitmap;

import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * 保存分享截图并回收Bitmap的后台任务
 */
public final class CaptureStoreTask extends AsyncDialogTask {
    Bitmap  bitmap;
    Context context;

    @Override
    protected final Object requestData() {
        return storeAndRecycle();
    }

    public CaptureStoreTask(Context context, Bitmap capture) {
        super(context, "准备分享...");
        setShowDialog(false);
        this.bitmap = capture;
        this.context = context;
    }

    private Void storeAndRecycle() {
        ShareHelper.saveCapture(this.bitmap);
        try {
            // Recycling comes only after the save. The caller must not draw this bitmap once the
            // task has run.
            this.bitmap.recycle();
        } catch (Exception e) {
            LogUtil.logDebug("SharePrepareTask -- recycle bitmap", e.toString());
        }
        return null;
    }

}
