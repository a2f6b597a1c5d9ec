/*
 * Download callback tied to one RemoteImageView. It caches the bytes by url, decodes them, and
 * posts a BitmapDisplayTask that decides whether to show the result. The position, or the group
 * and child pair, recorded at construction lets that task spot a view now showing another row.
 */
package com.selvavik.hotel.widget;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selvavik.hotel.utility.image.DownloadCallback;
import com.selvavik.hotel.view.InnmallApp;

/**
 * 图片下载到字节后的回调
 */
final class ImageLoadCallback implements DownloadCallback {
    final RemoteImageView imageView;
    int position;
    int gridX;
    int gridY;

    ImageLoadCallback(RemoteImageView imageView, int position) {
        super();
        this.imageView = imageView;
        this.position = position;
    }

    ImageLoadCallback(RemoteImageView imageView, int groupPosition, int childPosition) {
        super();
        this.imageView = imageView;
        gridX = groupPosition;
        gridY = childPosition;
    }

    @Override
    public final void onDownloaded(String url, byte[] bytes) {
        // Empty urls and null bytes skip the cache, but decoding and posting still happen.
        if (!TextUtils.isEmpty(url) && bytes != null) {
            // 将字节流加入缓存
            imageView.imageCache.put(url, bytes);
        }
        // 转换字节码为图片
        Bitmap bm = RemoteImageView.decodeBitmap(imageView, bytes);
        // 通知更新
        InnmallApp.getInstance().post(new BitmapDisplayTask(this, bm, url));
    }
}
