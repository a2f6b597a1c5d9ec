/*
 * Declares an empty final class with no fields or methods.
 */
package com.selvavik.hotel.data2;

public final class EmptyHolderB {

}
