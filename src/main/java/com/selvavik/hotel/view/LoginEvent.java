/*
 * Event telling subscribers whether a login succeeded; PhoneLoginCallback posts it with true.
 */
package com.selvavik.hotel.view;

public class LoginEvent {
	public boolean success;

	public LoginEvent(boolean success) {
		this.success = success;
	}
}
