package com.selvavik.hotel.model;

/**
 * A server reply as the older screens read it: its status code, message and data.
 */
public class ResponseResult {
	private final int code;
	private final String message;
	private final Object data;

	public ResponseResult(int code, String message, Object data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}
}
