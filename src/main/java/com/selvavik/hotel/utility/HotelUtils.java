/*
 * Static helpers for lists of Hotel objects: filtering by funnel selections, sorting by a chosen
 * label, refreshing distances, picking nearby hotels, framing map bounds around the user and a
 * hotel, and reading a hotel id prefix. filterByFunnel keeps a hotel only if it passes every group
 * in the map, and matchesFunnelItems checks each group's items by item type. nearbyHotels relies
 * on isWithinDistance and trims its result with takeFirst. computeBounds converts between map
 * coordinates and screen pixels through the Projection it is given.
 */
package com.selvavik.hotel.utility;

import android.graphics.Point;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationUtils;
import com.selvavik.hotel.model.FunnelForm;
import com.selvavik.hotel.model.Hotel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class HotelUtils
{
    /**
     * Keeps hotels that satisfy every group in must; only the map's values matter, not its keys.
     * Null or empty hotels give a new empty list. A null or empty must returns the same list
     * object, unfiltered, so callers may get back the list they passed in.
     */
    public static ArrayList<Hotel> filterByFunnel(ArrayList<Hotel> hotels,
                                                  HashMap<Integer, ArrayList<FunnelForm.FunnelItem>> must)
    {
        if (hotels == null || hotels.size() <= 0)
        {
            return new ArrayList<Hotel>(0);
        }
        if (must == null || must.size() <= 0)
        {
            return hotels;
        }
        ArrayList<Hotel> filtered = new ArrayList<Hotel>();
        for (Hotel hotel : hotels)
        {
            if (matchesAllGroups(hotel, must))
            {
                filtered.add(hotel);
            }
        }
        return filtered;
    }

    /**
     * Logical AND across groups: the first group that fails stops the iteration and rejects the
     * hotel. A null hotel passes here, so filterByFunnel would add it to its result.
     */
    private static boolean matchesAllGroups(Hotel hotel, HashMap<Integer, ArrayList<FunnelForm.FunnelItem>> must)
    {
        if (hotel == null || must == null || must.size() <= 0)
        {
            return true;
        }
        Iterator<ArrayList<FunnelForm.FunnelItem>> html = must.values().iterator();
        while (html.hasNext())
        {
            if (!matchesFunnelItems(hotel, html.next()))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * The first early return decides the result. Price items (type 0) and service items (type 2)
     * must all hold. Types 1, 3 and 5 accept on the first substring match, which returns true at
     * once and skips any items after it; they reject only when the last item is reached with no
     * match. An unknown type rejects. Any exception, such as a price that is not a number, is
     * swallowed and the hotel is accepted.
     */
    private static boolean matchesFunnelItems(Hotel hotel, ArrayList<FunnelForm.FunnelItem> funnelItems)
    {
        if (hotel == null || funnelItems == null)
        {
            return true;
        }
        int size = funnelItems.size();
        try
        {
            if (size > 0)
            {
                for (int i = 0, count = funnelItems.size(); i < count; i++)
                {
                    FunnelForm.FunnelItem item = funnelItems.get(i);
                    switch (item.getType())
                    {
                        case 0:
                            // key is a price range in the form "lower-higher"
                            String[] price = item.getKey().split("-");
                            // Example: key "200-400" gives lower 200 and higher 400, and both ends
                            // are inclusive, so a min price of 400 passes and 401 rejects. A key
                            // without '-' throws on price[1], reaches the catch and the hotel is
                            // accepted.
                            int lower = Integer.parseInt(price[0]);
                            int higher = Integer.parseInt(price[1]);
                            int minPrice = Integer.parseInt(hotel.getMinPrice());
                            if (minPrice >= lower && minPrice <= higher)
                            {
                            }
                            else
                            {
                                return false;
                            }
                            break;
                        case 1:
                            String rt = item.getKey();
                            String hotelRt = hotel.getRt();
                            // A hotel with no value for this field fails the whole group, whatever
                            // the later items say.
                            if (TextUtils.isEmpty(hotelRt))
                            {
                                return false;
                            }
                            if (!TextUtils.isEmpty(rt) && hotelRt.contains(rt))
                            {
                                return true;
                            }
                            // For an item that is not last, break moves on to the next key, so
                            // these types act as an OR. With keys A and B and a hotel value of
                            // "xB", the first item falls through and the second returns true.
                            if (i == count - 1)
                            {
                                return false;
                            }
                            break;
                        case 5:
                            String pt = item.getKey();
                            String hotelPt = hotel.getPt();
                            if (TextUtils.isEmpty(hotelPt))
                            {
                                return false;
                            }
                            if (!TextUtils.isEmpty(pt) && hotelPt.contains(pt))
                            {
                                return true;
                            }
                            if (i == count - 1)
                            {
                                return false;
                            }
                            break;
                        case 3:
                            if (TextUtils.isEmpty(hotel.getBrand()))
                            {
                                return false;
                            }
                            if (!TextUtils.isEmpty(item.getKey()) && hotel.getBrand().contains(item.getKey()))
                            {
                                return true;
                            }
                            if (i == count - 1)
                            {
                                return false;
                            }
                            break;
                        case 2:
                            String sv = item.getKey();
                            String hotelSv = hotel.getSv();
                            if (TextUtils.isEmpty(hotelSv))
                            {
                                return false;
                            }
                            // Only the keys wf, sw and pk are tested, and each needs the hotel's
                            // sv string to contain it. Any other key passes unchecked once sv is
                            // non-empty.
                            if (TextUtils.equals(sv, "wf"))
                            {
                                if (!hotelSv.contains("wf"))
                                {
                                    return false;
                                }
                            }
                            else if (TextUtils.equals(sv, "sw"))
                            {
                                if (!hotelSv.contains("sw"))
                                {
                                    return false;
                                }
                            }
                            else if (TextUtils.equals(sv, "pk"))
                            {
                                if (!hotelSv.contains("pk"))
                                {
                                    return false;
                                }
                            }
                            break;
                        default:
                            return false;
                    }
                }
            }

        }
        catch (Exception e)
        {
        }

        return true;
    }

    /**
     * Returns a sorted copy when sortType equals one of four fixed labels, each tied to its own
     * comparator, and leaves the input list in its original order. Null or empty input gives a new
     * empty list. An empty or unknown label, or any exception while sorting, returns the input
     * list itself.
     */
    public static ArrayList<Hotel> sortHotels(String sortType, ArrayList<Hotel> hotels)
    {
        if (hotels == null || hotels.size() == 0)
        {
            return new ArrayList<Hotel>(0);
        }
        if (TextUtils.isEmpty(sortType))
        {
            return hotels;
        }
        try
        {
            ArrayList<Hotel> sorted = new ArrayList<Hotel>(hotels.size());
            if (TextUtils.equals(sortType, "\u4ef7\u683c\u7531\u4f4e\u5230\u9ad8"))
            {
                sorted.addAll(hotels);
                Collections.sort(sorted, new HotelMinPriceComparator());
            }
            else if (TextUtils.equals(sortType, "\u4ef7\u683c\u7531\u9ad8\u5230\u4f4e"))
            {
                sorted.addAll(hotels);
                Collections.sort(sorted, new HotelMinPriceDescComparator());
            }
            else if (TextUtils.equals(sortType, "\u8ddd\u79bb\u7531\u8fd1\u5230\u8fdc"))
            {
                sorted.addAll(hotels);
                Collections.sort(sorted, new HotelDistanceComparator());
            }
            else if (TextUtils.equals(sortType, "\u8bc4\u5206\u7531\u9ad8\u5230\u4f4e"))
            {
                sorted.addAll(hotels);
                Collections.sort(sorted, new HotelScoreComparator());
            }
            else
            {
                return hotels;
            }
            return sorted;
        }
        catch (Exception e)
        {
            return hotels;
        }
    }

    /**
     * Overwrites each hotel's distance with LocationUtils.distanceMeters between the hotel and the
     * point (lat, lnt). A null element in the list would throw.
     */
    public static void updateDistances(List<Hotel> hotels, double lat, double lnt)
    {
        if (hotels != null && hotels.size() > 0)
        {
            Iterator<Hotel> html = hotels.iterator();
            while (html.hasNext())
            {
                Hotel hotel = html.next();
                hotel.setDistance(LocationUtils.distanceMeters(hotel.getLat(), hotel.getLnt(), lat, lnt));
            }
        }
    }

    /**
     * Returns the same list when it has at most max entries, otherwise a new list of its first max
     * entries; null stays null. A negative max fails the size test, and the ArrayList constructor
     * then throws IllegalArgumentException.
     */
    public static ArrayList<Hotel> takeFirst(ArrayList<Hotel> hotels, int max)
    {
        if (hotels != null)
        {
            if (hotels.size() <= max)
            {
            }
            else
            {
                ArrayList<Hotel> taken = new ArrayList<Hotel>(max);
                for (int i = 0; i < max; i++)
                {
                    taken.add(hotels.get(i));
                }

                hotels = taken;
            }
        }
        else
        {
            hotels = null;
        }
        return hotels;
    }

    /**
     * Builds two lists in one pass: hotels within 4800 of my and hotels within 6000, so the first
     * is a subset of the second. Three or more in the first list return up to six of them.
     * Otherwise any hit in the second list returns up to six of those. With no hits, or a null
     * argument, the result is null. Example: 2 inner and 4 outer hits return the 4 outer hotels.
     */
    public static ArrayList<Hotel> nearbyHotels(ArrayList<Hotel> hotels, InnLocation my)
    {
        if (hotels != null && my != null)
        {
            int count300 = 0;
            ArrayList<Hotel> near300 = new ArrayList<Hotel>();
            int count500 = 0;
            ArrayList<Hotel> near500 = new ArrayList<Hotel>();
            Iterator<Hotel> html = hotels.iterator();
            do
            {
                if (!html.hasNext())
                {
                    break;
                }
                Hotel hotel = html.next();
                if (isWithinDistance(hotel, my, 4800))
                {
                    near300.add(hotel);
                    count300++;
                }
                if (isWithinDistance(hotel, my, 6000))
                {
                    near500.add(hotel);
                    count500++;
                }
            } while (true);
            if (count300 >= 3)
            {
                return takeFirst(near300, 6);
            }
            if (count500 > 0)
            {
                return takeFirst(near500, 6);
            }
        }
        return null;
    }

    /**
     * Compares the straight-line distance from AMapUtils.calculateLineDistance against r,
     * inclusive of r. A latitude or longitude of zero or below on either side counts as unset and
     * rejects, so only positive coordinates can match. A null hotel or from throws.
     */
    public static boolean isWithinDistance(Hotel hotel, InnLocation from, int r)
    {
        if (hotel.getLat() <= 0.0D || hotel.getLnt() <= 0.0D)
        {
            return false;
        }
        if (from.getLatitude() <= 0.0D || from.getLongitude() <= 0.0D)
        {
            return false;
        }
        LatLng h = new LatLng(hotel.getLat(), hotel.getLnt());
        LatLng f = new LatLng(from.getLatitude(), from.getLongitude());
        float distance = AMapUtils.calculateLineDistance(h, f);
        return distance <= (float) r;
    }

    /**
     * The loop body runs only at i == count - 1, so only the last hotel is used. Builds a box
     * centred on my that reaches as far as that hotel on each screen axis. Returns null when any
     * argument is null or the list is empty.
     */
    public static LatLngBounds computeBounds(ArrayList<Hotel> hotels, InnLocation my, Projection projection)
    {
        LatLngBounds bounds = null;
        if (hotels != null && hotels.size() > 0 && my != null && projection != null)
        {
            int h1 = 0;
            int l1 = 0;
            int h2 = 0;
            int l2 = 0;
            for (int i = 0, count = hotels.size(); i < count; i++)
            {
                if (i == count - 1)
                {
                    Hotel hotelA = hotels.get(i);
                    Point pointA = projection.toScreenLocation(new LatLng(hotelA.getLat(), hotelA.getLnt()));
                    h1 = pointA.x;
                    l1 = pointA.y;
                    Point pointLocation = projection.toScreenLocation(new LatLng(my.getLatitude(), my.getLongitude()));
                    h2 = pointLocation.x;
                    l2 = pointLocation.y;
                }
            }

            LatLng northEast;
            LatLng southWest;
            // Example: my at screen (100, 200) and the hotel at (130, 150) give H 30 and L 50, so
            // the corners are (130, 150) and (70, 250), and the hotel sits on a corner. Screen y
            // grows downward, which is why the north-east corner subtracts L.
            int H = Math.abs(h2 - h1);
            int L = Math.abs(l2 - l1);
            northEast = projection.fromScreenLocation(new Point(h2 + H, l2 - L));
            southWest = projection.fromScreenLocation(new Point(h2 - H, l2 + L));
            bounds = new LatLngBounds(southWest, northEast);
        }
        return bounds;
    }

    public static String getHotelPrefix(Hotel hotel)
    {
        String prefix = null;
        if (hotel == null || TextUtils.isEmpty(hotel.getHid()))
        {
            return prefix;
        }
        return getPrefix(hotel.getHid());
    }

    /**
     * Returns the first three characters only when the id is longer than three, so "ABCD" gives
     * "ABC" while "ABC" itself gives null.
     */
    public static String getPrefix(String hotelId)
    {
        String prefix = null;
        if (!TextUtils.isEmpty(hotelId) && hotelId.length() > 3)
        {
            prefix = hotelId.substring(0, 3);
        }
        return prefix;
    }
}
