package com.selvavik.hotel.model;

import java.io.Serializable;

/** 图片条中的一张图片 */
public class PhotoItem implements Serializable {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
