/*
 * Toggles a HighProItemLayout's checked state and mirrors it into the item's shared dataCache,
 * capping how many are selected.
 */
package com.selvavik.hotel.widget;

import android.content.Intent;
import android.view.View;

final class HighProItemClickListener implements View.OnClickListener {
	private final HighProItemLayout item;

	HighProItemClickListener(HighProItemLayout layout) {
		this.item = layout;
	}

	@Override
	public final void onClick(View v) {
		if (item.proTag != null) {
			item.toggle();
			// The item is toggled before the cap is checked. If the cache already holds three
			// tags, the toggle is undone and a ProFullEvent broadcast is sent instead.
			if (item.isChecked()) {
				// at most three items may be selected
				if (item.dataCache.size() >= 3) {
					item.toggle();
					item.getContext().sendBroadcast(new Intent("com.selvavik.hotel.view.action.ProFullEvent"));
				} else {
					item.dataCache.addTag(item.proTag);
				}
			} else {
				item.dataCache.removeTag(item.proTag);
			}
		}
	}
}
