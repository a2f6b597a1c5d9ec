/*
 * View holder for one hotel list row. HotelListAdapter fills these fields once when it inflates a
 * row and stores the holder as the row's tag, so recycled rows skip the findViewById lookups.
 */
package com.selvavik.hotel.view;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvavik.hotel.widget.RemoteImageView;

final class HotelItemHolder {
	final HotelListAdapter adapter;
	
	HotelItemHolder(HotelListAdapter adapter){
		this.adapter = adapter;
	}
	
	public TextView nameText;
	public TextView addressText;
	public RatingBar scoreBar;
	public TextView distanceText;
	public TextView priceText;
	public RemoteImageView logoImage;
	public ImageView favoriteImage;
}
