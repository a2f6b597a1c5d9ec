/*
 * Response model holding the remaining balance as a string; MyBalanceActivity parses it with
 * Long.parseLong, so it must be a whole number.
 */
package com.selvavik.hotel.balance;

import com.selvavik.hotel.model.BaseModel;

public class BalanceAmountModel extends BaseModel {

	private String amountLefts;

	public String getAmountLefts() {
		return amountLefts;
	}

	public void setAmountLefts(String amountLefts) {
		this.amountLefts = amountLefts;
	}
}
