package com.selvavik.hotel.utility;

/**
 * What a badge shows: a count, or an icon.
 */
public class BadgeInfo {
    public int count;
    public int iconRes;
}
