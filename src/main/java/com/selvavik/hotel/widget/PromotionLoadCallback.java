package com.selvavik.hotel.widget;

import com.selvavik.hotel.model.HotelPromotion;
import com.selvavik.hotel.model.PromotionItem;
import com.selvavik.hotel.utility.image.ImageCallback;

/**
 * Adds a picture promotion item to the bar once its picture is in the cache.
 */
final class PromotionLoadCallback implements ImageCallback {
	final PromotionbarView bar;
	final HotelPromotion promotion;
	final PromotionItem item;

	PromotionLoadCallback(PromotionbarView bar, HotelPromotion promotion, PromotionItem item) {
		this.bar = bar;
		this.promotion = promotion;
		this.item = item;
	}

	@Override
	public final void onImageLoaded(String url, byte[] data) {
		if (data == null) {
			return;
		}
		promotion.setTitle(item.getTitle());
		promotion.setPicUrl(item.getPicUrl());
		promotion.setType(2);
		promotion.setTarget(item.getLinkUrl());
		promotion.setId(item.getId());
		bar.addPromotion(promotion);
	}
}
