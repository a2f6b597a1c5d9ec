/*
 * Builder stage offering withBorder to reach options or buildRound to finish.
 */
package com.selvavik.hotel.widget;

public interface TextDrawableShapeChooser {

    TextDrawableOptions withBorder();

    TextDrawable buildRound(String text, int color);

}
