/*
 * Declares an empty public final class with no members.
 */
package com.selvavik.hotel.data;

public final class EmptyDbHolder {
}
