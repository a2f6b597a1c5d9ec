package com.selvavik.hotel.view;

import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvavik.hotel.model.BrandPromotionItem;
import com.selvavik.hotel.utility.image.ImageCallback;
import com.selvavik.hotel.utility.image.ImageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The header pages of the brand deals: one picture per promotion.
 */
final class HeaderPagerAdapter extends PagerAdapter {

	private final CheapHotelsActivity activity;
	private final List<BrandPromotionItem> items = new ArrayList<BrandPromotionItem>();
	private final ImageManager images = new ImageManager();

	HeaderPagerAdapter(CheapHotelsActivity activity) {
		this.activity = activity;
	}

	final void setItems(List<BrandPromotionItem> promotions) {
		items.clear();
		items.addAll(promotions);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ImageView page = new ImageView(activity);
		page.setScaleType(ImageView.ScaleType.CENTER_CROP);
		page.setImageResource(R.drawable.activitylist_default);
		page.setContentDescription(items.get(position).getTitle());
		images.loadImage(items.get(position).getImage(), new ImageCallback() {
			@Override
			public void onImageLoaded(String url, byte[] data) {
				if (data != null) {
					page.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
				}
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
