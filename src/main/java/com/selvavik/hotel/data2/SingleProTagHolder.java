/*
 * Keeps a private list that starts empty and receives exactly the one tag passed in.
 */
package com.selvavik.hotel.data2;

import com.selvavik.hotel.model.HighProModel;

import java.util.ArrayList;
import java.util.List;

public final class SingleProTagHolder {

	private final List<HighProModel.ProTag> tags = new ArrayList<HighProModel.ProTag>();

	public SingleProTagHolder(HighProModel.ProTag tag) {
		tags.add(tag);
	}

}
