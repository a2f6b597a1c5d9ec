/*
 * Holds the name, message and image views of one business-area row, cached in the row's tag by
 * AdwordsBizAdapter.
 */
package com.selvavik.hotel.view;

import android.widget.TextView;

import com.selvavik.hotel.widget.RemoteImageView;

/**
 * 主题运营位 adapter 中item控件UI
 */
public final class AdwordsBizViewHolder
{
	final AdwordsBizAdapter adapter;
	public TextView name;
	public TextView message;
	public RemoteImageView image;
	
	public AdwordsBizViewHolder(AdwordsBizAdapter bizAdapter)
	{
		adapter = bizAdapter;
	}
}
