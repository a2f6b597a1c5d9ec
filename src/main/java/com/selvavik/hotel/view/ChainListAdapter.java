package com.selvavik.hotel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.selvavik.hotel.model.HotelChain;

/**
 * The chains of the city, the one picked before shown checked.
 */
final class ChainListAdapter extends BaseAdapter {
	final HotelChainList activity;

	private ChainListAdapter(HotelChainList activity) {
		this.activity = activity;
	}

	/**
	 * The byte parameter is unused; it only separates this constructor from the private one.
	 */
	ChainListAdapter(HotelChainList activity, byte marker) {
		this(activity);
	}

	@Override
	public int getCount() {
		return activity.chains.size();
	}

	@Override
	public HotelChain getItem(int position) {
		return activity.chains.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					android.R.layout.simple_list_item_single_choice, parent, false);
		}
		HotelChain chain = getItem(position);
		((TextView) convertView).setText(chain.getName());
		((CheckedTextView) convertView).setChecked(chain.getId().equals(activity.selectedKey));
		return convertView;
	}
}
