/*
 * Orders City objects by their header with the case-sensitive String.compareTo; the stored
 * CityPaser is never read.
 */
package com.selvavik.hotel.protocol.parser;

import com.selvavik.hotel.model.City;

import java.util.Comparator;

public final class CityComparator implements Comparator {

    final CityPaser cityPaser;

    public CityComparator(CityPaser cityPaser) {
        super();
        this.cityPaser = cityPaser;
    }

    public int compare(Object c1, Object c2) {
        return ((City) c1).header.compareTo(((City) c2).header);
    }
}
