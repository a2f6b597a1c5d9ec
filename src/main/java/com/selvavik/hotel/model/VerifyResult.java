package com.selvavik.hotel.model;

/**
 * The answer to the guest check of the older order form: code 1 (or flag "1") means the phone must
 * be verified by SMS, code 3 with a comment is a login token, other codes carry a message.
 */
public class VerifyResult extends BaseModel {

	private int code;
	private String flag;
	private String comment;
	private String message;

	public VerifyResult(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getFlag() {
		return flag;
	}

	public String getComment() {
		return comment;
	}

	public String getMessage() {
		return message;
	}
}
