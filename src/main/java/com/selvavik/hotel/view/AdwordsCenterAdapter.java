/*
 * Feeds a list view from the static AdwordsCenterFragment.currentAd.results list, with one
 * adwords_center_item row per entry showing that entry's name. Count, items and row text are all
 * read from that shared static field at call time, so it must hold a result list before the list
 * view first asks for rows.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.R;

final class AdwordsCenterAdapter extends BaseAdapter {
	final AdwordsCenterFragment fragment;
	private TextView titleView;

	public AdwordsCenterAdapter(AdwordsCenterFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return AdwordsCenterFragment.currentAd.results.size();
	}

	@Override
	public final Object getItem(int position) {
		return AdwordsCenterFragment.currentAd.results.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View itemView = LayoutInflater.from(fragment.getActivity()).inflate(
				R.layout.adwords_center_item, null);
		// titleView is reassigned for every row, so it only refers to the row built most recently.
		titleView = (TextView) itemView.findViewById(R.id.titlename);
		titleView.setText(AdwordsCenterFragment.currentAd.results.get(position).name);
		return itemView;
	}

	Context context;
}
