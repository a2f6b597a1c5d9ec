package com.selvavik.hotel.handler;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.selvavik.hotel.model.FunnelOption;
import com.selvavik.hotel.utility.ParcelUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Search parameters, parcelable so they can travel in a Parcel.
 */
public class HotelHandler$SearchOption implements Parcelable {

	public HotelHandler$SearchOption() {

	}

	public final void copyFrom(HotelHandler$SearchOption option) {

		// Copies references, so location and filters are shared with option, not duplicated.
		this.location = option.location;
		this.checkInDate = option.checkInDate;
		this.city = option.city;
		this.sortOrder = option.sortOrder;
		this.filters = option.filters;
		this.checkOutDate = option.checkOutDate;
		this.keyword = option.keyword;
		this.extra = option.extra;
	}

	public Location location;

	public int sortOrder;

	public String city;

	public String keyword;

	public String checkInDate;

	public String checkOutDate;

	public HashMap<Integer, ArrayList<FunnelOption>> filters;

	public boolean onlyAvailable;

	public String extra;

	@Override
	public int describeContents() {

		// The parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Nullable fields are preceded by a 1/0 flag; the field order here must match the Parcel
		// constructor exactly.
		if (location != null) {
			dest.writeInt(1);
			dest.writeParcelable(location, flags);
		} else {

			dest.writeInt(0);
		}

		ParcelUtil.writeString(dest, city);
		dest.writeInt(sortOrder);
		ParcelUtil.writeString(dest, checkInDate);
		ParcelUtil.writeString(dest, checkOutDate);
		if (filters != null) {
			dest.writeInt(1);
			// Written by Java serialization, so FunnelOption entries must be Serializable.
			dest.writeSerializable(filters);
		} else
			dest.writeInt(0);

		dest.writeInt(onlyAvailable ? 1 : 0);
		ParcelUtil.writeString(dest, keyword);
		ParcelUtil.writeString(dest, extra);
	}

	public HotelHandler$SearchOption(Parcel source) {

		// Reads fields in the same order writeToParcel wrote them.
		if (source.readInt() == 1) {
			location = (Location) source.readParcelable(Location.class.getClassLoader());
		}

		city = ParcelUtil.readString(source);
		sortOrder = source.readInt();
		checkInDate = ParcelUtil.readString(source);
		checkOutDate = ParcelUtil.readString(source);
		filters = source.readInt() == 1 ? (HashMap<Integer, ArrayList<FunnelOption>>) source.readSerializable() : null;
		onlyAvailable = source.readInt() == 1;
		keyword = ParcelUtil.readString(source);
		extra = ParcelUtil.readString(source);
	}

	public static final Parcelable.Creator<HotelHandler$SearchOption> CREATOR = new SearchOptionCreator();
}
