package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * A web site the hotel can be booked on: title, a tip under it and its link.
 */
public class RecommendChannel implements Serializable {

	private String title;
	private String tip;
	private String link;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
