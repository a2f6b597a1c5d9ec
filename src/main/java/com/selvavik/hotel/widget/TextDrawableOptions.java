/*
 * Builder stage setting text colour, typeface, font size and bold, with shape returning to the
 * shape-choosing stage.
 */
package com.selvavik.hotel.widget;

import android.graphics.Typeface;

public interface TextDrawableOptions {

    // font options
    TextDrawableOptions textColor(int color);

    TextDrawableOptions typeface(Typeface typeface);

    TextDrawableOptions fontSize(int size);

    TextDrawableOptions bold();

    // shape options
    TextDrawableShapeChooser shape();

}
