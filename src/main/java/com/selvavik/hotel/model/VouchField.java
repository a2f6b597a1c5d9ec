package com.selvavik.hotel.model;

import java.util.ArrayList;

/**
 * One input of the guarantee form: key (bank, expiredTime, cvv, cardNum, name, idcard, phone ...),
 * its label and placeholder, and for the bank field the banks to choose from.
 */
public class VouchField extends BaseModel {

	private String key;
	private String label;
	private String placeholder;
	private ArrayList<BankItem> banks;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPlaceholder() {
		return placeholder;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	public ArrayList<BankItem> getBanks() {
		return banks;
	}

	public void setBanks(ArrayList<BankItem> banks) {
		this.banks = banks;
	}
}
