package com.selvavik.hotel.model;

/** 上行短信 (/assist/sm/upsmsto): 发送到的号码和内容 (含 {{vcode}}) */
public class UpSmsResult extends BaseModel {

	private String upnumber;
	private String content;

	public String getUpnumber() {
		return upnumber;
	}

	public void setUpnumber(String upnumber) {
		this.upnumber = upnumber;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
