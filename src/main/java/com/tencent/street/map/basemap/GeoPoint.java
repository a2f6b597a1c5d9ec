/*
 * A pair of integer coordinates that can be sent through an Android Parcel. Two points are equal
 * when both coordinates match. The fields are written x then y, and reading back must use that
 * same order.
 */
package com.tencent.street.map.basemap;

import android.os.Parcel;
import android.os.Parcelable;

public class GeoPoint implements Parcelable {
    public static final Creator<GeoPoint> CREATOR = new GeoPointCreator();
    private int x;
    private int y;

    public GeoPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public boolean equals(Object p) {
        if ((p instanceof GeoPoint) && this.x == ((GeoPoint) p).x && this.y == ((GeoPoint) p).y) {
            return true;
        }
        return false;
    }

    public String toString() {
        // Formats as "x,y", so x 3 and y -4 give "3,-4".
        return new StringBuilder(String.valueOf(this.x)).append(",").append(this.y).toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.x);
        dest.writeInt(this.y);
    }

    private GeoPoint(Parcel in) {
        this.x = in.readInt();
        this.y = in.readInt();
    }

    // Package-visible entry point for the parcel creator.
    GeoPoint(Parcel in, byte ignored) {
        this(in);
    }
}
