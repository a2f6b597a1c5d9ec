// Stand-in for the particle animation engine of the "神秘礼物" screen (not in the sources): a plain
// Sprite that falls confetti dots once it is started, so that SurpriseActivity runs.
package com.selvavik.hotel.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class ParticleAnimation implements Sprite {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int width;
	private int height;
	private int frame;
	private boolean ready;
	volatile short state;

	public ParticleAnimation(Context context) {
		paint.setColor(Color.rgb(255, 200, 0));
	}

	@Override
	public void init() {
		ready = true;
	}

	public boolean isReady() {
		return ready;
	}

	/** 5 starts the confetti. */
	public void setState(short state) {
		this.state = state;
	}

	@Override
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void update() {
		if (state == 5) {
			frame++;
		}
	}

	@Override
	public void draw(Canvas canvas, boolean paused) {
		if (state != 5 || width == 0) {
			return;
		}
		for (int i = 0; i < 12; i++) {
			canvas.drawCircle((i * 37 % 12 + 0.5f) * width / 12f, (frame * 6 + i * 53) % height, 6, paint);
		}
	}
}
