// Stand-in for the gift-box animation engine of the "神秘礼物" screen (not in the sources): a plain
// Sprite that draws the box, and once it is started opens it and reports where its two buttons
// ("分享" and "收下") are, so that SurpriseActivity runs.
package com.selvavik.hotel.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class GiftAnimation implements Sprite {
	/** Told once, on the render thread, when the box is open: the share and the accept button. */
	public interface Listener {
		void onGiftOpened(RectF shareRect, RectF acceptRect);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ParticleAnimation particles;
	private Listener listener;
	private int width;
	private int height;
	private boolean ready;
	private boolean reported;
	volatile short state;

	public GiftAnimation(Context context) {
		paint.setTextSize(32);
	}

	public void attach(ParticleAnimation particles) {
		this.particles = particles;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void init() {
		ready = true;
	}

	public boolean isReady() {
		return ready;
	}

	/** 2 opens the box. */
	public void setState(short state) {
		this.state = state;
		if (state == 2) {
			update();
		}
	}

	@Override
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	RectF box() {
		int w = width > 0 ? width : 480, h = height > 0 ? height : 800;
		return new RectF(w / 4f, h / 3f, w * 3 / 4f, h * 2 / 3f);
	}

	@Override
	public synchronized void update() {
		if (state == 2 && !reported && listener != null) {
			reported = true;
			RectF box = box();
			listener.onGiftOpened(new RectF(box.left, box.bottom + 20, box.centerX() - 10, box.bottom + 80),
					new RectF(box.centerX() + 10, box.bottom + 20, box.right, box.bottom + 80));
		}
	}

	@Override
	public void draw(Canvas canvas, boolean paused) {
		RectF box = box();
		paint.setColor(state == 2 ? Color.rgb(255, 120, 150) : Color.rgb(200, 30, 60));
		canvas.drawRect(box, paint);
		if (state == 2) {
			paint.setColor(Color.WHITE);
			canvas.drawText("分享", box.left + 20, box.bottom + 60, paint);
			canvas.drawText("收下", box.centerX() + 30, box.bottom + 60, paint);
		}
	}
}
