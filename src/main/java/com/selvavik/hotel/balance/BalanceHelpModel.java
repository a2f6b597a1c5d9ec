/*
 * Response model holding the notice text that MyBalanceActivity shows in its help panel.
 */
package com.selvavik.hotel.balance;

import com.selvavik.hotel.model.BaseModel;

public class BalanceHelpModel extends BaseModel {

	private String notice;

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}
}
