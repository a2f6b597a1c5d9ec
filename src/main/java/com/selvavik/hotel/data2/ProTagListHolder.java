/*
 * Keeps a private list of ProTag items. It is either the caller's list as given or a new list
 * holding the single tag.
 */
package com.selvavik.hotel.data2;

import com.selvavik.hotel.model.HighProModel;

import java.util.ArrayList;
import java.util.List;

public final class ProTagListHolder {

	private final List<HighProModel.ProTag> tags;

	public ProTagListHolder(List<HighProModel.ProTag> tags) {
		this.tags = tags;
	}

	public ProTagListHolder(HighProModel.ProTag tag) {
		tags = new ArrayList<HighProModel.ProTag>();
		tags.add(tag);
	}

}
