package com.selvavik.hotel.handler;

import java.io.Serializable;

/**
 * What the hotel asks of the guest before the order is verified; verify type 1 needs the ID card.
 */
public class PreVerifyOrderInfo implements Serializable {

	private int verifyType;

	public int getVerifyType() {
		return verifyType;
	}

	public void setVerifyType(int verifyType) {
		this.verifyType = verifyType;
	}
}
