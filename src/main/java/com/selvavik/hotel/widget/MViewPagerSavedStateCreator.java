/*
 * Compat Parcelable creator for MViewPager.SavedState; createFromParcel receives a ClassLoader,
 * which it forwards with the parcel to the SavedState constructor, and newArray only allocates an
 * empty typed array.
 */
package com.selvavik.hotel.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * 保存Pager的状态
 *
 */
final class MViewPagerSavedStateCreator implements ParcelableCompatCreatorCallbacks<MViewPager.SavedState> {

    @Override
    public final MViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new MViewPager.SavedState(in, loader);
    }

    @Override
    public final MViewPager.SavedState[] newArray(int size) {
        return new MViewPager.SavedState[size];
    }
}
