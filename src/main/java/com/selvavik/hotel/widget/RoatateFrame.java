/*
 * Draws a RelativeLayout and everything inside it rotated 25 degrees about its center, by rotating
 * the canvas before the normal drawing pass.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoatateFrame extends RelativeLayout {

	public RoatateFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RoatateFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.rotate(25, this.getWidth() / 2, this.getHeight() / 2);
		super.draw(canvas);
	}

}
