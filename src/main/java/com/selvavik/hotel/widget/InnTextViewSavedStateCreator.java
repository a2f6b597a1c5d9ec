/*
 * Parcelable creator that rebuilds InnTextView.SavedState by passing the parcel to its
 * constructor, and allocates typed arrays of null slots.
 */
package com.selvavik.hotel.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对TextView的样式保存器
 *
 */
final class InnTextViewSavedStateCreator implements Parcelable.Creator<InnTextView.SavedState> {

    @Override
    public final InnTextView.SavedState createFromParcel(Parcel in) {
        return new InnTextView.SavedState(in);
    }

    @Override
    public final InnTextView.SavedState[] newArray(int size) {
        return new InnTextView.SavedState[size];
    }

}
