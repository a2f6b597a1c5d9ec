package com.selvavik.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The other ways to book a hotel that has no room left in the app: channels with their plans, web
 * links and a phone number, with a tip on top.
 */
public class OrderRecommend implements Serializable {

	private String tip;
	private ArrayList<ChannelProduct> channels;
	private ArrayList<RecommendChannel> webLinks;
	private String telText;
	private String telNumber;

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public ArrayList<ChannelProduct> getChannels() {
		return channels;
	}

	public void setChannels(ArrayList<ChannelProduct> channels) {
		this.channels = channels;
	}

	public ArrayList<RecommendChannel> getWebLinks() {
		return webLinks;
	}

	public void setWebLinks(ArrayList<RecommendChannel> webLinks) {
		this.webLinks = webLinks;
	}

	public String getTelText() {
		return telText;
	}

	public void setTelText(String telText) {
		this.telText = telText;
	}

	public String getTelNumber() {
		return telNumber;
	}

	public void setTelNumber(String telNumber) {
		this.telNumber = telNumber;
	}
}
