package com.selvavik.hotel.model;

/**
 * A promotion shown as a row of the "more" menu, linking to its page.
 */
public class PromotionInfo implements InnModel {
	private String title;
	private String link;

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}
}
