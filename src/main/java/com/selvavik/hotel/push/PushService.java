package com.selvavik.hotel.push;

/**
 * Starts the push messages of this device.
 */
public final class PushService {

	public static void start() {
		PushRegistrar.register(null);
	}
}
