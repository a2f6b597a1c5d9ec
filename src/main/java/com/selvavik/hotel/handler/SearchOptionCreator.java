package com.selvavik.hotel.handler;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvavik.hotel.handler.HotelHandler.SearchOption;

/**
 * Rebuilds a SearchOption from the parcel its writeToParcel wrote.
 */
final class SearchOptionCreator implements Parcelable.Creator<SearchOption> {

	@Override
	public SearchOption createFromParcel(Parcel source) {
		return new SearchOption(source);
	}

	@Override
	public SearchOption[] newArray(int size) {
		return new SearchOption[size];
	}
}
