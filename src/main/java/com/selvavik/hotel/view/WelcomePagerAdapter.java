/*
 * Pager adapter for the welcome screen with one page per entry of WelcomeActivity.BG_IMAGES, each
 * a full-size layout holding a center-cropped image.
 */
package com.selvavik.hotel.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

final class WelcomePagerAdapter extends PagerAdapter {
	final WelcomeActivity activity;
	WelcomePagerAdapter(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ImageView imageView = new ImageView(activity);
		// position must lie within BG_IMAGES, which getCount ensures by returning its length.
		imageView.setImageResource(WelcomeActivity.BG_IMAGES[position]);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		layout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		container.addView(layout);
		// The layout itself is the page key, which isViewFromObject compares by identity and
		// destroyItem removes from the container.
		return layout;
	}

	@Override
	public int getCount() {
		return WelcomeActivity.BG_IMAGES.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
