/*
 * Shows a full-surface background bitmap with a list of sprites drawn on top, and runs a render
 * thread that lives from surfaceCreated to surfaceDestroyed. The animations list is shared between
 * callers of addAnimation and the static drawFrame helper, and both lock on the list object
 * itself. surfaceChanged records the surface size and builds the destination rectangle that
 * drawFrame stretches the background into. surfaceDestroyed raises the destroyed flag and then
 * waits for the render thread to end.
 */
package com.selvavik.hotel.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.selvavik.hotel.utility.ImageShare;
import com.selvavik.hotel.utility.Logger;
import com.selvavik.hotel.view.R;

import java.util.LinkedList;

public class BirthdaySurface extends SurfaceView implements SurfaceHolder.Callback {
	public LinkedList<Sprite> animations;
	RenderThread renderThread;
	int surfaceWidth;
	int surfaceHeight;
	Bitmap background;
	Rect srcRect;
	Rect dstRect;
	/**
	 * surfaceDestroyed sets this to true before joining the render thread, and surfaceCreated
	 * clears it before starting a new one.
	 */
	boolean destroyed = false;
	SurfaceHolder holder;
	int count = 0;
	private long startTime;

	public BirthdaySurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public BirthdaySurface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public BirthdaySurface(Context context) {
		super(context);
		initialize();
	}

	private void initialize() {
		animations = new LinkedList<Sprite>();
		holder = getHolder();
		holder.addCallback(this);
		background = BitmapFactory.decodeResource(getResources(), R.drawable.birthday_back);
		// srcRect spans the whole bitmap, so drawFrame scales the full image into dstRect; for
		// example, a 720x1280 bitmap fills a 1080x1920 surface.
		srcRect = new Rect(0, 0, background.getWidth(), background.getHeight());
	}

	public final void addAnimation(Sprite t) {
		// init runs inside the lock, so drawFrame never draws a sprite that is in the list but not
		// yet initialized.
		synchronized (animations) {
			animations.add(t);
			t.init();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Logger.log("BirthdaySurface", "surfaceCreated");
		// currentThreadTimeMillis counts time spent running in the calling thread, not wall-clock
		// time.
		startTime = SystemClock.currentThreadTimeMillis();
		destroyed = false;
		renderThread = new RenderThread(this);
		renderThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Logger.log("BirthdaySurface", "surfaceChanged");
		this.surfaceWidth = width;
		this.surfaceHeight = height;
		// dstRect is only assigned here, so drawing depends on this callback having run at least
		// once.
		dstRect = new Rect(0, 0, width, height);
		for (Sprite sprite : animations)
			sprite.setSize(width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger.log("BirthdaySurface", "surfaceDestroyed");
		destroyed = true;
		try {
			// Blocks the caller until the render thread ends, so nothing draws to the surface
			// after this method returns; an interrupt is swallowed and the wait ends early.
			renderThread.join();
		} catch (InterruptedException e) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Returning true consumes every touch event, so none reaches views behind this surface.
		return true;
	}

	// Draws the background and every sprite onto the given canvas.
	static void drawFrame(BirthdaySurface surface, Canvas canvas) {
		synchronized (surface.animations) {
			canvas.drawBitmap(surface.background, surface.srcRect, surface.dstRect, null);
			for (Sprite sprite : surface.animations)
				sprite.draw(canvas, false);
		}
	}

	static void updateSprites(BirthdaySurface surface) {
		for (Sprite sprite : surface.animations)
			sprite.update();
	}

	public final void shareImage() {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.birthday_share_pic);
		ImageShare.share(getContext(), bitmap);

	}

	public final void applySize(SizeListener sizeListener) {
		// Reports the size from the last surfaceChanged, which is 0x0 if that callback has not yet
		// run.
		sizeListener.onSizeChanged(surfaceWidth, surfaceHeight);
	}
}
