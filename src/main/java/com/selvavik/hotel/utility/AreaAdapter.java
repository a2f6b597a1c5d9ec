package com.selvavik.hotel.utility;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.selvavik.hotel.model.BusinessItem;

import java.util.Arrays;

/**
 * The areas of a city; the chosen one is marked.
 */
public final class AreaAdapter extends HotPlaceAdapter {

	int selectedIndex = -1;

	public AreaAdapter(Context context, BusinessItem[] areas) {
		super(context, Arrays.asList(areas));
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		view.setBackgroundColor(position == selectedIndex ? Color.WHITE : Color.rgb(0xEE, 0xEE, 0xEE));
		return view;
	}
}
