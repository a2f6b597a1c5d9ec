package com.selvavik.hotel.widget;

import android.view.View;

import com.selvavik.hotel.model.HotelPromotion;
import com.selvavik.hotel.utility.BitmapCache;
import com.selvavik.hotel.view.HotelApp;

/**
 * Slides the promotion bar on to its next promotion, in the other banner slot, and posts itself
 * again while the bar keeps scrolling.
 */
final class AutoScrollTask implements Runnable {
	final PromotionbarView bar;

	AutoScrollTask(PromotionbarView bar) {
		this.bar = bar;
	}

	@Override
	public final void run() {
		int count = bar.getPromotionCount();
		if (bar.autoScrollState != 1) {
			return;
		}
		if (count < 2) {
			// Nothing to rotate any more; the next promotion added starts scrolling again.
			bar.autoScrollState = 0;
			return;
		}
		int next = (bar.currentPosition + 1) % count;
		HotelPromotion promotion;
		synchronized (bar.promotions) {
			promotion = bar.promotions.get(next);
		}
		RemoteImageView out = bar.bannerImages[bar.bannerIndex];
		RemoteImageView in = bar.bannerImages[1 - bar.bannerIndex];
		BitmapCache cache = HotelApp.getInstance().getMemoryCache();
		String url = promotion.getPicUrl();
		in.setImageBitmap(cache.contains(url) ? cache.getBitmap(url) : null);
		bar.bannerIndex = (short) (1 - bar.bannerIndex);
		bar.currentPosition = (short) next;
		if (url != null && !cache.contains(url)) {
			cache.download(url, new PromotionImageCallback(bar, url));
		}
		out.startAnimation(bar.exitAnimation);
		out.setVisibility(View.GONE);
		in.setVisibility(View.VISIBLE);
		in.startAnimation(bar.enterAnimation);
		HotelApp.getInstance().postDelayedRunnable(this, 3500);
	}
}
