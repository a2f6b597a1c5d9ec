package com.selvavik.hotel.webhacker.view;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.widget.ItemSource;

final class SelectionItemSource implements ItemSource {
	final SelectionDialogClickListener	owner;
	
	SelectionItemSource(final SelectionDialogClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final String getItem(final int position) {
		// A null entry shows as an empty label instead of failing.
		final JSONObject item = owner.items.getJSONObject(position);
		return (item != null) ? item.getString("context") : "";
	}
	
	@Override
	public final int getCount() {
		// The count follows the array's current size.
		return owner.items.size();
	}
}
