package com.selvavik.hotel.animation;

/**
 * Receives the size of a BirthdaySurface (BirthdaySurface.applySize).
 */
public interface SizeListener {
	void onSizeChanged(int width, int height);
}
