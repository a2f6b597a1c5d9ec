/*
 * Collects the content for one share and shows a dialog of channels. Callers fill the public
 * fields, may call setSource, setChannels and setThumbnail, then call showDialog. With an image,
 * showDialog first screenshots the Activity window, scales it, and gives it to CaptureStoreTask,
 * which saves capture.png; ShareClickListener later reads that file for the image send. The
 * listener keeps this helper and reads its fields at tap time, so changes made after showDialog
 * still apply.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.widget.ShareDialog;

import java.io.ByteArrayOutputStream;

public final class ShareHelper {

    /**
     * Item labels used when setChannels was never called.
     */
    public static final String[]  CHANNEL_NAMES = { "微信", "朋友圈", "短信" };
    Context                       context;
    private String                placeholder     = "";
    public String[]               channels;
    public String                 smsText         = "";
    public String                 shareTitle      = "";
    public byte[]                 thumbnail       = null;
    public String                 shareDescription= "";
    public String                 shareUrl        = "";
    public String                 circleTitle     = "";
    public String                 circleDescription = "";
    public String                 circleUrl         = "";
    public String                 logEventId      = "";
    public Bitmap                 bitmap          = null;
    public int                    shareType       = 0;
    public String                 weiboText       = "";
    public boolean                withImage       = false;
    /**
     * These are list positions compared with the tapped index by ShareClickListener. setChannels
     * overwrites all of them.
     */
    public int                    wechatIndex     = 0;
    int                           momentsIndex    = 1;
    int                           weiboIndex      = 2;
    int                           smsIndex        = 3;
    int                           otherIndex      = 4;
    String                        source;

    public ShareHelper(Context context){
        this.context = context;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    /**
     * Every index is reset to -1 first, so a channel whose label is absent matches no list
     * position. Labels must match exactly, a repeated label keeps its last position, and
     * otherIndex stays -1. For example, {"短信","微信"} sets smsIndex to 0 and wechatIndex to 1.
     * channelNames must be non-null.
     */
    public final void setChannels(String[] channelNames) {
        this.channels = channelNames;
        this.otherIndex = -1;
        this.smsIndex = -1;
        this.weiboIndex = -1;
        this.momentsIndex = -1;
        this.wechatIndex = -1;
        for (int i = 0; i < channelNames.length; i++) {
            if (TextUtils.equals("微信",channelNames[i])) {
                this.wechatIndex = i;
            } else if (TextUtils.equals("朋友圈",channelNames[i])) {
                this.momentsIndex = i;
            } else if (TextUtils.equals("新浪微博",channelNames[i])) {
                this.weiboIndex = i;
            } else if (TextUtils.equals("短信",channelNames[i])) {
                this.smsIndex = i;
            }
        }
    }

    public final void setThumbnail(Bitmap thumbBmp) {
        this.thumbnail = toPngBytes(thumbBmp);
    }

    /**
     * PNG is lossless, so compress ignores the quality value. A null bitmap returns null, which
     * clears the thumbnail when it comes through setThumbnail.
     */
    public static byte[] toPngBytes(Bitmap bmp) {
        byte[] thumbnail = null;
        if (bmp != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 90;
            bmp.compress(Bitmap.CompressFormat.PNG, quality, baos);
            thumbnail = baos.toByteArray();
        }
        return thumbnail;
    }

    /**
     * The screenshot is taken before the dialog is built and shown, so the dialog is not in it. A
     * non-Activity context skips the screenshot, and capture errors are logged while the dialog
     * still opens.
     */
    public final void showDialog(boolean withImage) {
        this.withImage = withImage;
        if (withImage) {
            // 准备截图
            Context context = this.context;
            try {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                        Bitmap capture = captureActivity(activity);
                        if (capture != null) {
                            // Saving and recycling are left to CaptureStoreTask; this method keeps
                            // no reference to the scaled bitmap.
                            TaskExecutor.getInstance().execute(new CaptureStoreTask(activity, capture));
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.logError("ShareHelper", e.toString());
            }
        }

        ShareDialog dialog = new ShareDialog(context);
        if (channels != null) {
            dialog.setItems(channels, new ShareClickListener(this));
        } else {
            dialog.setItems(CHANNEL_NAMES, new ShareClickListener(this));
        }
        dialog.show();
    }

    /**
     * Reads the decor view's drawing cache, crops the rows above the visible frame's top, and
     * scales images wider than 560 down to that width. For example, a 1080x1920 cache with a top
     * of 75 gives a 1080x1845 region and a target height of (int)(1845 x 560 / 1080) = 956, so the
     * result is about 560x956. A 500-wide image keeps its size. It returns null if no cache is
     * built or on any exception.
     */
    private static Bitmap captureActivity(Activity activity) {
        try {
            if (activity == null || activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
                return null;
            }
            View view = activity.getWindow().getDecorView();
            // 允许当前窗口保存缓存信息
            view.setDrawingCacheEnabled(true);
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // 保存缓存
            view.buildDrawingCache();
            // 获取窗口视图图片
            Bitmap captureBmp = view.getDrawingCache();

            if (captureBmp != null) {
                // 去掉最上部状态栏的部分
                Rect frame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int startY = frame.top;

                // 截图的宽和高：height = 缓存图高度 - startY
                int width = captureBmp.getWidth();
                int height = captureBmp.getHeight() - startY;

                // 按比例压缩：宽度超过560时缩到560，高度按比例取整
                float targetWidth = width;
                float targetHeight = height;
                if (targetWidth > 560.0F) {
                    targetHeight = (int) (targetHeight * (560.0F / targetWidth));
                    targetWidth = 560.0F;
                }
                Matrix matrix = new Matrix();
                matrix.postScale(targetWidth / width, targetHeight / height);
                return Bitmap.createBitmap(captureBmp, 0, startY, width, height, matrix, false);
            }
        } catch (Exception e) {
            LogUtil.logError("ShareHelper-getActivityCapture()", e.toString());
        }
        return null;
    }

    /**
     * Uses the fixed name capture.png, the one ShareClickListener resolves for the image send.
     * Failures are only logged at debug level.
     */
    public static void saveCapture(Bitmap captureBmp) {
        try {
            String fileName = "capture.png";
            InnmallApp.getInstance().getMemoryCache().saveBitmap(fileName, captureBmp);
        } catch (Exception e) {
            LogUtil.logDebug("SharePrepareTask-storeBitmap", e.toString());
        }
    }
}
