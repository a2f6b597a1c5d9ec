package com.selvavik.hotel.widget.badge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.widget.decoration.Decorator;

/**
 * Red dot in the top right corner of a view. With text the dot grows to hold it.
 */
public final class BadgeDecorator extends Decorator {
    final String text;
    final int radius;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    BadgeDecorator(String text, int radius) {
        this.text = text;
        this.radius = radius;
    }

    public static BadgeDecorator create(View view, String text, int radius) {
        view.invalidate();
        return new BadgeDecorator(text, radius);
    }

    @Override
    public final void decorate(View view, Canvas canvas) {
        float r = radius;
        paint.setTextSize(radius * 3);
        if (!TextUtils.isEmpty(text)) {
            r = Math.max(r, paint.measureText(text) / 2 + radius);
        }
        float cx = view.getWidth() - view.getPaddingRight() - r;
        float cy = view.getPaddingTop() + r;
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, r, paint);
        if (!TextUtils.isEmpty(text)) {
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
