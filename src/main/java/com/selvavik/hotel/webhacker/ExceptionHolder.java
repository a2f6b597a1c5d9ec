/*
 * Holds a background failure; its monitor also serves as the wait-and-notify lock.
 */
package com.selvavik.hotel.webhacker;

final class ExceptionHolder {
	Exception error;
}
