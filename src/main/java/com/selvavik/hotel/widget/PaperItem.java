package com.selvavik.hotel.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One paper slip of DeveloperShowView with a developer's name: it falls from (x, startY) with its
 * shadow, drifting left and right, and comes to rest on targetRect.
 */
final class PaperItem {
    final DeveloperShowView view;
    final String name;
    final Rect targetRect;
    int x, y, shadowY;
    final float startY, shadowStartY;
    /** 0 drifts left, 1 right, 2 rolls to targetRect.left. */
    int direction;
    int driftDistance;
    int duration;
    float rollStartX, rollStartTime;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    PaperItem(DeveloperShowView view, String name, Rect targetRect, int x, int y) {
        this.view = view;
        this.name = name;
        this.targetRect = targetRect;
        this.x = x;
        this.y = y;
        this.shadowY = y;
        this.startY = y;
        this.shadowStartY = y;
        this.direction = x < targetRect.left ? 1 : 0;
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(view.itemHeight / 3f);
    }

    final boolean isFinished() {
        return y == targetRect.top && x == targetRect.left;
    }

    final boolean intersects(Rect rect) {
        return Rect.intersects(targetRect, rect);
    }

    final void draw(Canvas canvas) {
        canvas.drawBitmap(view.shadowBitmap, x, shadowY + view.itemHeight / 4, null);
        canvas.drawBitmap(view.paperBitmap, x, y, null);
        canvas.drawText(name, x + view.itemWidth / 2f, y + view.itemHeight * 0.6f, paint);
    }
}
