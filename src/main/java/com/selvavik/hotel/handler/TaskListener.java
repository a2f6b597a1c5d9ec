package com.selvavik.hotel.handler;

/**
 * Hears an old-generation task: onStart2 before it runs, onResult with its result or error.
 */
public interface TaskListener {

	void onStart2();

	void onResult(Object result, Exception error);
}
