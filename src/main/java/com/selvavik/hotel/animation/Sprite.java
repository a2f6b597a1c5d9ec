package com.selvavik.hotel.animation;

import android.graphics.Canvas;

/**
 * One animated figure on a BirthdaySurface: sized with the surface, moved once a frame, then drawn.
 */
public interface Sprite {
	void init();

	void setSize(int width, int height);

	void update();

	void draw(Canvas canvas, boolean paused);
}
