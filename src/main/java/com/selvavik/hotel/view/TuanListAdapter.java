package com.selvavik.hotel.view;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Rows of TuanListActivity: one line per deal.
 */
final class TuanListAdapter extends ArrayAdapter<String> {

	TuanListAdapter(TuanListActivity activity, ArrayList<String> items) {
		super(activity, android.R.layout.simple_list_item_1, items != null ? items : new ArrayList<String>());
	}
}
