/*
 * On a click, marks the position as selected in the fragment's subInfoAdapter and takes that
 * position's item, which is a list. It shows that list in subInfoList through a new
 * SubInfoAdapter, then refreshes subInfoAdapter so its rows redraw with the new selection.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class AdwordsCenterItemClickListener implements AdapterView.OnItemClickListener {
	final AdwordsCenterFragment fragment;

	AdwordsCenterItemClickListener(AdwordsCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		fragment.subInfoAdapter.setSelectedPosition(position);

		List subInfoItems = (List) fragment.subInfoAdapter.getItem(position);

		fragment.resultAdapter = new SubInfoAdapter(fragment, subInfoItems);
		fragment.subInfoList.setAdapter(fragment.resultAdapter);
		fragment.subInfoAdapter.notifyDataSetChanged();

	}
}
