package com.selvavik.hotel.model;

/**
 * An entry of the user's promotions: a picture ("pic") with a link, or a text.
 */
public class PromotionItem implements InnModel {
	private String id;
	private String title;
	private String picUrl;
	private String contentType;
	private String linkUrl;
	private String text;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getContentType() {
		return contentType;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getText() {
		return text;
	}
}
