package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * One plan a channel sells: its name, price and the page it is booked on.
 */
public class ChannelPlan implements Serializable {

	private String name;
	private String price;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
