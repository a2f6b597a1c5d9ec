/*
 * Task that keeps the owner's bitmap cache around the current image index: it trims the entries
 * two away once the cache holds more than three, then decodes the neighbours index − 1 and index +
 * 1 when they exist in imageResIds and are not yet cached.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * description:图片预加载
 */
final class PreloadBitmapTask extends AsyncDialogTask {

    final AutoScrollImageView owner;

    int index = 0;

    public PreloadBitmapTask(AutoScrollImageView owner, Context context, int index) {
        super(context, false);
        this.owner = owner;
        this.index = index;
    }

    @Override
    protected final Object requestData() {
        int index = this.index;

        // Example: index 4 with cached keys 2 to 6 removes 2 and 6, leaving 3 to 5.
        if (owner.bitmapCache.size() > 3) {
            owner.bitmapCache.remove(index - 2);
            owner.bitmapCache.remove(index + 2);
        }

        int i = index + 1;
        if (i >= 0 && i < AutoScrollImageView.imageResIds.length && !owner.bitmapCache.containsKey(i)) {
            owner.bitmapCache.put(i, BitmapFactory.decodeResource(owner.getResources(), AutoScrollImageView.imageResIds[i], owner.decodeOptions));
        }
        i = index - 1;
        if (i >= 0 && i < AutoScrollImageView.imageResIds.length && !owner.bitmapCache.containsKey(i)) {
            owner.bitmapCache.put(i, BitmapFactory.decodeResource(owner.getResources(), AutoScrollImageView.imageResIds[i], owner.decodeOptions));
        }

        return null;
    }

}
