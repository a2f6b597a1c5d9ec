package com.selvavik.hotel.animation;

import android.graphics.Canvas;

/**
 * Draws the surface's frames, about 30 a second, until the surface is destroyed.
 */
final class RenderThread extends Thread {
	final BirthdaySurface surface;

	RenderThread(BirthdaySurface surface) {
		this.surface = surface;
	}

	@Override
	public void run() {
		while (!surface.destroyed) {
			Canvas canvas = surface.holder.lockCanvas();
			if (canvas != null) {
				try {
					BirthdaySurface.drawFrame(surface, canvas);
				} finally {
					surface.holder.unlockCanvasAndPost(canvas);
				}
			}
			BirthdaySurface.updateSprites(surface);
			try {
				Thread.sleep(33);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
