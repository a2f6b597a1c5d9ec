package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * A recommended app: its name, a one-line description and the page to get it from.
 */
public class Product implements Serializable {

	private String name;
	private String desc;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
