package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * One brand deal of a city: "info" deals open their page (url), the others show the brand's
 * hotels nearby.
 */
public class BrandPromotionItem implements Serializable {
	private String type;
	private String title;
	private String url;
	private String brand;
	private String image;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
