package com.selvavik.hotel.model;

import java.util.LinkedHashMap;

/**
 * What a guaranteed booking asks for: the form fields in display order, the amount held, the
 * "###"-separated tips and the cancel rule sent back with the card data.
 */
public class VouchInfo extends BaseModel {

	private LinkedHashMap<String, VouchField> fields;
	private String vouchMoney;
	private String tips;
	private String cancelRule;
	private String cancelTime;
	private String cancelPenalty;

	public LinkedHashMap<String, VouchField> getFields() {
		return fields;
	}

	public void setFields(LinkedHashMap<String, VouchField> fields) {
		this.fields = fields;
	}

	public String getVouchMoney() {
		return vouchMoney;
	}

	public void setVouchMoney(String vouchMoney) {
		this.vouchMoney = vouchMoney;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getCancelRule() {
		return cancelRule;
	}

	public void setCancelRule(String cancelRule) {
		this.cancelRule = cancelRule;
	}

	public String getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}

	public String getCancelPenalty() {
		return cancelPenalty;
	}

	public void setCancelPenalty(String cancelPenalty) {
		this.cancelPenalty = cancelPenalty;
	}
}
