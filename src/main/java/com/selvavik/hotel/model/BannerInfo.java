package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * The promotion line at the bottom of a hotel list: its text and the page it opens.
 */
public class BannerInfo implements Serializable {
	private String text;
	private String url;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
