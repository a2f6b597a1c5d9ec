/*
 * Lists location strings for AdwordsCenterFragment. Each row parses its string into an InnLocation
 * and shows the address. It also stores that InnLocation in the fragment's selectedLocation, so
 * the field holds whichever row was drawn last.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.R;
import com.selvavik.hotel.location.InnLocation;

import java.util.List;

final class SubInfoAdapter extends BaseAdapter {
	final AdwordsCenterFragment fragment;

	public SubInfoAdapter(AdwordsCenterFragment fragment, List list) {
		this.fragment = fragment;
		this.items = list;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View itemView = fragment.getActivity().getLayoutInflater()
				.inflate(R.layout.sub_info_item, null);
		TextView mTextView = (TextView) itemView
				.findViewById(R.id.sub_info_text);
		String cLInfo = items.get(position);
		// Drops two characters at each end, then splits on colons and strips quotes. For example,
		// {"Inn":"30.5,120.2"} becomes Inn":"30.5,120.2, which gives address Inn, latitude 30.5
		// and longitude 120.2. A string shorter than four characters, or one with no colon, no
		// comma or a non-number, throws.
		String temp = cLInfo.substring(2, cLInfo.length() - 2);
		String location[] = temp.split(":");

		fragment.selectedLocation = new InnLocation();
		String address = location[0].replace("\"", "");
		String latAndlng[] = location[1].replace("\"", "").split(",");
		fragment.selectedLocation.setAddress(address);
		fragment.selectedLocation.setLatitude(Double
				.parseDouble(latAndlng[0]));
		fragment.selectedLocation.setLongitude(Double
				.parseDouble(latAndlng[1]));
		mTextView.setText(fragment.selectedLocation.getAddress());
		return itemView;
	}

	List<String> items;
}
