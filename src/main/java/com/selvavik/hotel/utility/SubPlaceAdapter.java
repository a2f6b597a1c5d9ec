package com.selvavik.hotel.utility;

import android.content.Context;

import com.selvavik.hotel.model.BusinessItem;

import java.util.ArrayList;

/**
 * The places of the chosen area.
 */
public final class SubPlaceAdapter extends HotPlaceAdapter {

	public SubPlaceAdapter(Context context, ArrayList<BusinessItem> items) {
		super(context, items);
	}
}
