package com.selvavik.hotel.widget;

import android.view.View;

import com.selvavik.hotel.model.HotelPromotion;
import com.selvavik.hotel.utility.image.ImageCallback;
import com.selvavik.hotel.view.HotelApp;

/**
 * Shows a downloaded banner picture if its promotion is still the one on the bar.
 */
final class PromotionImageCallback implements ImageCallback {
	final PromotionbarView bar;
	final String url;

	PromotionImageCallback(PromotionbarView bar, String url) {
		this.bar = bar;
		this.url = url;
	}

	@Override
	public final void onImageLoaded(String loadedUrl, byte[] data) {
		HotelPromotion current = bar.getCurrentPromotion();
		if (data == null || current == null || !url.equals(current.getPicUrl())) {
			return;
		}
		RemoteImageView image = bar.bannerImages[bar.bannerIndex];
		image.setImageBitmap(HotelApp.getInstance().getMemoryCache().getBitmap(url));
		image.setVisibility(View.VISIBLE);
		bar.divider.setVisibility(View.VISIBLE);
		bar.setVisibility(View.VISIBLE);
	}
}
