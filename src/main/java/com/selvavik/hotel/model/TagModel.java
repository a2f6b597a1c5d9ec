package com.selvavik.hotel.model;

/** 房型标签 {type, content} */
public class TagModel implements InnModel {

	private String type;
	private String content;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
