/*
 * An empty final class whose instances hold no data at all.
 */
package com.selvavik.hotel.data2;

public final class EmptyHolderI {

}
