/*
 * Holds the child views of one hotel row, which AdwordsHotelAdapter fills after inflating, so a
 * recycled row is rebound without new view lookups.
 */
package com.selvavik.hotel.view;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvavik.hotel.widget.RemoteImageView;

final class AdwordsHotelViewHolder {
    final AdwordsHotelAdapter adapter;
    public TextView name;
    public TextView address;
    public RatingBar rating;
    public TextView distance;
    public RemoteImageView image;
    public ImageView favorite;
    public TextView price;

    AdwordsHotelViewHolder(AdwordsHotelAdapter adapter) {
        this.adapter = adapter;
    }
}
