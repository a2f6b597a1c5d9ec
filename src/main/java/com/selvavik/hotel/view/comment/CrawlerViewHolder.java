/*
 * Caches a crawler row's content text and rating bar, so CrawlerAdapter looks them up only once
 * per row.
 */
package com.selvavik.hotel.view.comment;

import android.widget.RatingBar;
import android.widget.TextView;

public final class CrawlerViewHolder {
	public TextView content;
	public RatingBar rating;
	final CrawlerAdapter adapter;

	public CrawlerViewHolder(CrawlerAdapter adapter) {
		this.adapter = adapter;
	}
}
