/*
 * Caches the icon and title views of one left-list row, kept in the row's tag by
 * AdwordsLeftContentAdapter.
 */
package com.selvavik.hotel.view;

import android.widget.TextView;

import com.selvavik.hotel.widget.RemoteImageView;

final class AdwordsLeftViewHolder
{
	AdwordsLeftViewHolder(AdwordsLeftContentFragment leftFragment)
	{
		fragment  = leftFragment;
	}
	RemoteImageView icon;
	TextView text;
	final AdwordsLeftContentFragment fragment;
}
