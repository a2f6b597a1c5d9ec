package com.selvavik.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The cash box (小金库): amounts in yuan and its income and pending records. status 1 is a
 * successful load; otherwise message says why.
 */
public class UserCash implements Serializable {

	private int status;
	private String message;
	private String totalCash;
	private String availableCash;
	private String waitCash;
	private String withdrawingCash;
	private String withdrawnCash;
	private List<CashRecord> incomeRecords = new ArrayList<CashRecord>();
	private List<CashRecord> pendingRecords = new ArrayList<CashRecord>();

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTotalCash() {
		return totalCash;
	}

	public void setTotalCash(String totalCash) {
		this.totalCash = totalCash;
	}

	public String getAvailableCash() {
		return availableCash;
	}

	public void setAvailableCash(String availableCash) {
		this.availableCash = availableCash;
	}

	public String getWaitCash() {
		return waitCash;
	}

	public void setWaitCash(String waitCash) {
		this.waitCash = waitCash;
	}

	public String getWithdrawingCash() {
		return withdrawingCash;
	}

	public String getWithdrawnCash() {
		return withdrawnCash;
	}

	public void setWithdrawnCash(String withdrawnCash) {
		this.withdrawnCash = withdrawnCash;
	}

	public List<CashRecord> getIncomeRecords() {
		return incomeRecords;
	}

	public List<CashRecord> getPendingRecords() {
		return pendingRecords;
	}
}
