package com.selvavik.hotel.handler;

/**
 * Gets a place task's result (or its error) on the main thread.
 */
public interface TaskCallback {

	void onSearchResult(Object obj, Exception e);
}
