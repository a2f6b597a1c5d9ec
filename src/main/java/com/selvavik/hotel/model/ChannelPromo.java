package com.selvavik.hotel.model;

/**
 * Promotion of the channel the app was installed from.
 */
public class ChannelPromo {
	private Info info;

	public Info getInfo() {
		return info;
	}

	/** The text, picture and link of the promotion. */
	public static class Info {
		private String text;
		private String imageUrl;
		private String linkUrl;

		public String getText() {
			return text;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getLinkUrl() {
			return linkUrl;
		}
	}
}
