package com.selvavik.hotel.webhacker.view;

/**
 * Receives a single string value. Callers in this package may pass null.
 */
public interface TextSink {
	void accept(String value);
}
