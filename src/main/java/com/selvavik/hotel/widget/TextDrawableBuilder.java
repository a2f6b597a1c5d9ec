/*
 * Mutable builder behind both TextDrawable builder stages: each option setter stores a value and
 * returns this, and buildRound sets an oval shape, colour and text before constructing the
 * drawable from the current fields.
 */
package com.selvavik.hotel.widget;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

public final class TextDrawableBuilder implements TextDrawableOptions, TextDrawableShapeChooser {

    public float radius;
    int borderWidth = 0;
    int color = Color.GRAY;
    boolean bold = false;
    String text = "";
    public int textColor = Color.WHITE;
    /**
     * −1 for fontSize, width and height means TextDrawable derives them from its bounds at draw
     * time.
     */
    int fontSize = -1;
    int width = -1;
    int height = -1;
    RectShape shape = new RectShape();
    Typeface typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
    Paint.Align alignment = Paint.Align.CENTER;
    boolean upperCase = false;
    TextDrawableBuilder() {
        // empty constructor for instantiation
    }

    @Override
    public final TextDrawableOptions textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    @Override
    public final TextDrawableOptions typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    @Override
    public final TextDrawableOptions fontSize(int size) {
        this.fontSize = size;
        return this;
    }

    @Override
    public final TextDrawableOptions bold() {
        this.bold = true;
        return this;
    }

    @Override
    public final TextDrawableOptions withBorder() {
        return this;
    }

    @Override
    public final TextDrawableShapeChooser shape() {
        return this;
    }

    @Override
    public final TextDrawable buildRound(String text, int color) {
        // Writes into this builder, so a second buildRound on the same builder keeps all earlier
        // options and only replaces shape, colour and text.
        this.shape = new OvalShape();
        this.color = color;
        this.text = text;
        return new TextDrawable(this);
    }
}
