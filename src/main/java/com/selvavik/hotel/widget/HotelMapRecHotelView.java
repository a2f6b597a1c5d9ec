/*
 * Frame layout that inflates its content layout into itself from both constructors and then runs
 * ViewInjector over the inflated view with this frame as the target.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.view.R;

public class HotelMapRecHotelView extends FrameLayout {

	public HotelMapRecHotelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateView();
	}

	public HotelMapRecHotelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView();
	}

	private void inflateView(){
		// With attachToRoot true the layout is added straight to this frame, and inflate returns
		// this frame, so itemView is this view itself.
		View itemView = LayoutInflater.from(getContext()).inflate(R.layout.hotelmap_rechotel_view,this,true);
		ViewInjector.inject(this, itemView, 0);
	}
}
