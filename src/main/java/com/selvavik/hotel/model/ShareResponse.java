package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * The answer of a share service: status "0" is success, otherwise message tells why.
 */
public class ShareResponse implements Serializable {

	private String status;
	private String message;

	public ShareResponse(String status, String message) {
		this.status = status;
		this.message = message;
	}

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
