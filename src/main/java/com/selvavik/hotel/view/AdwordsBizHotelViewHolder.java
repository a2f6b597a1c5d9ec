/*
 * Holds the child views of one hotel row so AdwordsBizHotelAdapter can fill them without repeated
 * findViewById calls; the adapter sets the fields after inflating and keeps the holder as the
 * row's tag.
 */
package com.selvavik.hotel.view;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvavik.hotel.widget.RemoteImageView;

/**
 * 主题运营位酒店 adapter 中item控件UI
 */
final class AdwordsBizHotelViewHolder
{
	final AdwordsBizHotelAdapter adapter;

	AdwordsBizHotelViewHolder(AdwordsBizHotelAdapter bizHotelAdapter)
	{
		adapter = bizHotelAdapter;
	}
	
	public RemoteImageView logo;
	public TextView name;
	public TextView address;
	public TextView price;
	public RatingBar rating;
	public TextView distance;
	public ImageView favorite;
}
