/*
 * In-place quicksort-style reordering of an ArrayList of hotels between two inclusive indices,
 * where Hotel.nearly decides which items go before the pivot.
 */
package com.selvavik.hotel.utility;

import com.selvavik.hotel.model.Hotel;

import java.util.ArrayList;

public final class HotelListSorter {

    public static void sort(final ArrayList<Hotel> hotelList, int h0, final int h2) {
        int h1;
        do {
            if (h0 >= h2) {
                return;
            }
            // The middle element moves to the front as pivot; each later element for which
            // nearly(pivot) holds is swapped into the left region ending at h1, and the pivot then
            // moves to h1.
            swap(hotelList, h0, (h0 + h2) / 2);
            final Hotel hotel = hotelList.get(h0);
            h1 = h0;
            int h = h0 + 1;
            for (; h <= h2; h++) {
                if (hotelList.get(h).nearly(hotel)) {
                    h1++;
                    swap(hotelList, h1, h);
                }

            }
            swap(hotelList, h0, h1);
            // The left part is sorted recursively while the loop carries on with the part right of
            // the pivot.
            sort(hotelList, h0, h1 - 1);
            h0 = h1 + 1;
        } while (h1 <= 100);
    }

    private static void swap(final ArrayList<Hotel> hotelList, final int h0, final int h2) {
        if (h0 == h2) {
            return;
        } else {
            final Hotel hotel = hotelList.get(h0);
            hotelList.set(h0, hotelList.get(h2));
            hotelList.set(h2, hotel);
            return;
        }
    }
}
