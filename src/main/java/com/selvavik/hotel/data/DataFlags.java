/*
 * Holds three process-wide boolean flags, all false until code sets them.
 */
package com.selvavik.hotel.data;

public final class DataFlags {

	public static boolean isRefreshing = false;
	public static boolean isLoading = false;
	public static boolean isPending = false;
}
