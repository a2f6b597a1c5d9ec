/*
 * Parcelable creator that rebuilds InnImageView.SavedState by handing the parcel to its
 * constructor, and allocates typed arrays of null slots for array unparceling.
 */
package com.selvavik.hotel.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对ImageView的样式保存器
 *
 */
final class InnImageViewSavedStateCreator implements Parcelable.Creator<InnImageView.SavedState> {

    @Override
    public final InnImageView.SavedState createFromParcel(Parcel in) {
        return new InnImageView.SavedState(in);
    }

    @Override
    public final InnImageView.SavedState[] newArray(int size) {
        return new InnImageView.SavedState[size];
    }

}
