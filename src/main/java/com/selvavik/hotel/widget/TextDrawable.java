/*
 * Drawable that fills a rectangle, oval or rounded rectangle with a colour, optionally strokes a
 * darker border inside the bounds, and centres text on top. All settings come from a
 * TextDrawableBuilder at construction and stay fixed afterwards; draw sizes the text from the
 * bounds when the builder left width, height or font size at −1.
 */
package com.selvavik.hotel.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

public final class TextDrawable extends ShapeDrawable {

    private final String text;
    private final int color;
    private final int height;
    private final int width;
    private final RectShape shape;
    private final Paint textPaint;
    private final Paint borderPaint;
    private final int fontSize;
    private final int borderWidth;
    private final float radius;

    TextDrawable(TextDrawableBuilder builder) {
        super(builder.shape);

        // shape properties
        shape = builder.shape;
        height = builder.width;
        width = builder.height;
        radius = builder.radius;

        // text and color
        text = builder.upperCase ? builder.text.toUpperCase() : builder.text;
        color = builder.color;

        // text paint settings
        fontSize = builder.fontSize;
        textPaint = new Paint();
        textPaint.setColor(builder.textColor);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(builder.bold);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.typeface);
        textPaint.setTextAlign(builder.alignment);
        textPaint.setStrokeWidth(builder.borderWidth);

        // border paint settings
        borderWidth = builder.borderWidth;
        borderPaint = new Paint();
        borderPaint.setColor(darkenColor(color));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        // drawable paint color
        getPaint().setColor(color);
    }

    /**
     * Scales each channel by 0.9 and truncates, e.g. red 200 becomes 180; Color.rgb makes the
     * result fully opaque, dropping any alpha.
     */
    private int darkenColor(int color) {
        return Color.rgb((int) (Color.red(color) * 0.9f), (int) (Color.green(color) * 0.9f),
                (int) (Color.blue(color) * 0.9f));
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();

        // draw border
        if (borderWidth > 0) {
            RectF rect = new RectF(getBounds());
            // A stroke is centred on its path, so insetting by half the width keeps it inside the
            // bounds; integer division makes a width of 3 inset by 1.
            rect.inset(borderWidth / 2, borderWidth / 2);
            if (shape instanceof OvalShape) {
                canvas.drawOval(rect, borderPaint);
            } else if (shape instanceof RoundRectShape) {
                canvas.drawRoundRect(rect, radius, radius, borderPaint);
            } else {
                canvas.drawRect(rect, borderPaint);
            }
        }

        // draw text
        int savedCount = canvas.save();
        // Later coordinates are relative to the bounds' top-left corner; restoreToCount removes
        // this translation afterwards.
        canvas.translate(r.left, r.top);
        int drawWidth;
        if (width < 0) {
            drawWidth = r.width();
        } else {
            drawWidth = width;
        }
        int drawHeight;
        if (height < 0) {
            drawHeight = r.height();
        } else {
            drawHeight = height;
        }
        // Automatic size is half the smaller side: 100 × 60 bounds give 30.
        int textSize = fontSize < 0 ? Math.min(drawWidth, drawHeight) / 2 : fontSize;

        textPaint.setTextSize(textSize);
        // Ascent is negative, so subtracting the average of descent and ascent centres the glyphs:
        // ascent −28, descent 7 and height 60 put the baseline at 30 + 10.5 = 40.5.
        canvas.drawText(text, drawWidth / 2, drawHeight / 2 - ((textPaint.descent() + textPaint.ascent()) / 2f), textPaint);

        canvas.restoreToCount(savedCount);
    }

    @Override
    public final void setAlpha(int alpha) {
        // Alpha, like the colour filter below, reaches only the text paint, not the shape fill or
        // the border.
        textPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final int getIntrinsicWidth() {
        // −1 when unset, which tells layouts the drawable has no intrinsic size.
        return width;
    }

    @Override
    public final int getIntrinsicHeight() {
        return height;
    }

    public static TextDrawableShapeChooser builder() {
        return new TextDrawableBuilder();
    }

}
