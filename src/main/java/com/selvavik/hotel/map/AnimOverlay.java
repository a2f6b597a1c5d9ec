/*
 * Map marker that drops from y = 0 toward a target position and can ease its alpha toward a target
 * value. start() sets the target and resets the position, then update(speed) is called repeatedly
 * to advance the drop and the fade. isAnimating() reports whether either is still in progress.
 */
package com.selvavik.hotel.map;

import android.os.SystemClock;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;

public class AnimOverlay extends OverlayItem {
	public AnimState animState;
	public long delay;
	long startTime;
	int duration;
	AnimState target;
	boolean animating;
	
	float targetAlpha = 0;
	float startAlpha = 1.0f;
	public float alpha = 1.0f;
	long fadeStart;

	public AnimOverlay(GeoPoint arg0, String arg1, String arg2) {
		super(arg0, arg1, arg2);
	}
	
	public final void start(long animStartTime, long delay, AnimState target) {
		this.delay = delay;
		this.target = target;
		this.startTime = animStartTime;
		this.duration = 600;
		// Keeps the target's x and starts at y = 0, so only y changes while moving.
		this.animState = new AnimState(target.x, 0);
		alpha = 1.0f;
	}
	
	public final void update(float speed) {
		if (isMoving()) {
			long now = SystemClock.uptimeMillis();
			if (now - startTime >= delay) {
				// The drop grows quadratically and is capped at target.y, e.g. speed - delay = 100
				// gives t = 3 and y = min(target.y, 27).
				float t = (speed - delay) * 0.03f;
				animState.y = Math.min(target.y, (int) (t * (3 * t)));
			}
		}
		
		if (isFading()) {
			float t =  1 - ((float) (System.currentTimeMillis() - fadeStart) / 1200f);
			// Cubic ease-out: at 0 ms the weight is 0 (alpha = startAlpha); at 600 ms it is 1 -
			// 0.5^3 = 0.875.
			t = (float) (1 - Math.pow(t, 3));
			alpha = ((targetAlpha - startAlpha) * t + startAlpha);
			alpha = Math.min(alpha, targetAlpha);
		}
	}
	
	public final boolean isAnimating() {
		return isMoving() || isFading();
	}

	public final boolean isMoving() {
		if (target != null && animState != null) {
			boolean isSame = animState != null && target != null
					&& animState.x == target.x && animState.y == target.y;
			return !isSame;
		}
		return false;
	}
	
	private boolean isFading() {
		// A targetAlpha of 0 turns fading off entirely.
		return targetAlpha != 0 && targetAlpha != alpha;
	}
}
