package com.selvavik.hotel.model;

/** 提醒项: subject (activity, coupon, customservice, msglist ...) 和数量 */
public class PullModel implements InnModel {

	private String subject;
	private int count;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
