/*
 * Runnable that ImageLoadCallback posts through the app object after a download. It shows the
 * decoded bitmap in the callback's RemoteImageView only when the view still holds the same url
 * and, inside a list, the same row or group and child cell. It then fades the image in.
 */
package com.selvavik.hotel.widget;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ExpandableListView;

//显示下载图片的任务
final class BitmapDisplayTask implements Runnable {
    final Bitmap bitmap;
    final String url;
    final ImageLoadCallback owner;

    BitmapDisplayTask(ImageLoadCallback imageLoadCallback, Bitmap bitmap, String url) {
        super();
        this.owner = imageLoadCallback;
        this.bitmap = bitmap;
        this.url = url;
    }

    @Override
    public final void run() {
        // 图片解码失败时只设置标记
        if (bitmap == null) {
            // A failed decode only sets hasImage and leaves the current picture untouched.
            owner.imageView.hasImage = true;
            return;
        } else if (TextUtils.equals(owner.imageView.url, url)) {
            if (owner.imageView.listView == null) {
                // 如果不是在列表中， 不需要复杂的判断
            } else {
                // For a plain list the row must still match and lie inside the visible range,
                // shifted by the header count; e.g. with 2 headers and visible positions 5 to 12,
                // listPosition 3 to 10 passes.
                if (owner.imageView.listView instanceof ExpandableListView) {
                    // In an ExpandableListView the group and child recorded by the callback must
                    // equal the view's current ones, otherwise the result is dropped.
                    if (owner.gridX != owner.imageView.groupPosition
                            || owner.gridY != owner.imageView.childPosition) {
                        return;
                    }
                } else {
                    // 如果不在可视范围内， 直接返回， 等滑动到可视区域在显示
                    if (owner.position != owner.imageView.listPosition
                             || owner.imageView.listPosition < owner.imageView.listView.getFirstVisiblePosition()-owner.imageView.listView.getHeaderViewsCount()
                            || owner.imageView.listPosition > owner.imageView.listView.getLastVisiblePosition()-owner.imageView.listView.getHeaderViewsCount()) {
                        return;
                    }
                }
            }
        } else {
            // The view now wants another url, so this bitmap is discarded.
            return;
        }

        // A positive stubCount becomes the bitmap's density, which changes how the platform scales
        // it when drawn.
        if (owner.imageView.stubCount > 0) {
            bitmap.setDensity(owner.imageView.stubCount);
        }
        // 给imageview添加图片
        owner.imageView.setImageBitmap(bitmap);
        // 记录加载成功的url
        owner.imageView.lastUrl = url;
        owner.imageView.setVisibility(View.VISIBLE);
        // 增加一个渐显动画效果
        AlphaAnimation am = new AlphaAnimation(0.4f, 1.0f);
        // Fades from 40% to full opacity over 300 ms.
        am.setDuration(300);
        owner.imageView.startAnimation(am);
    }
}
