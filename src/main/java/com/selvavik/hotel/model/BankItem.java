package com.selvavik.hotel.model;

/**
 * A card-issuing bank offered by the guarantee form: name, code sent to the server, and its icon.
 */
public class BankItem extends BaseModel {

	private String name;
	private String code;
	private String iconUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}
