package com.selvavik.hotel.widget.decoration;

import android.graphics.Canvas;
import android.view.View;

import com.selvavik.hotel.widget.badge.BadgeDecorator;

/**
 * Paints over a view after its content has been drawn.
 */
public abstract class Decorator {

    public abstract void decorate(View view, Canvas canvas);

    /**
     * A badge in the top right corner of the view, see BadgeDecorator.
     */
    public static Decorator create(View view, String text, int radius) {
        return BadgeDecorator.create(view, text, radius);
    }
}
