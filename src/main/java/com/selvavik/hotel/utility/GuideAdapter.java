package com.selvavik.hotel.utility;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvavik.hotel.view.Main;

/**
 * ViewPager adapter that shows one full-size ImageView per resource id in imageResIds. Only the
 * last page gets a click handler (GuideFinishListener). The page objects are the ImageViews
 * themselves, so isViewFromObject compares by identity and destroyItem removes them directly.
 */
public class GuideAdapter extends PagerAdapter {

	Main mainActivity;
	int[] imageResIds;

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		final ImageView imageView = new ImageView(view.getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		view.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		if (position == (getCount() - 1)) {
			imageView.setOnClickListener(new GuideFinishListener(this));
		} else {
			// Explicitly clears the click handler so that only the last page reacts to clicks.
			imageView.setOnClickListener(null);
		}
		imageView.setImageResource(imageResIds[position]);

		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object obj) {
		view.removeView((View) obj);
	}


	@Override
	public int getCount() {
		// A null array yields zero pages instead of throwing.
		return imageResIds == null ? 0 : imageResIds.length;
	}

}
