package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * One row of the about screen: a contact, link or comment entry. type 1 is e-mail, 2 the service
 * phone, 4 the Weibo page; comment entries are types 7 to 9.
 */
public class AboutItem implements Serializable {

	private String title;
	private String content;
	private String value;
	private int type;
	private String iconUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getIconUrl() {
		return iconUrl;
	}
}
