package com.selvavik.hotel.view;

import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.utility.MaskUtil;

/**
 * A tap on a hotel in the filter list switches its check mark and stores the marks under
 * "filterHotel".
 */
final class FilterItemClickListener implements AdapterView.OnItemClickListener {

	private final HotelFilter activity;

	FilterItemClickListener(HotelFilter activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.checked[position] = activity.listView.isItemChecked(position);
		activity.settings.edit().putString("filterHotel", MaskUtil.encode(activity.checked)).commit();
	}
}
