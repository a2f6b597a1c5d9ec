package com.selvavik.hotel.model;

import java.util.ArrayList;

/** 酒店搜索的结果: 搜索中心, 半径(mr, 公里), 日期和酒店列表 */
public class Hotels extends BaseModel {

	private Double mr;
	private Double lat;
	private Double lnt;
	private String in;
	private String out;
	private String sh;
	private ArrayList<Hotel> hotels;

	public Double getMr() {
		return mr;
	}

	public void setMr(Double mr) {
		this.mr = mr;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLnt() {
		return lnt;
	}

	public void setLnt(Double lnt) {
		this.lnt = lnt;
	}

	public String getIn() {
		return in;
	}

	public void setIn(String in) {
		this.in = in;
	}

	public String getOut() {
		return out;
	}

	public void setOut(String out) {
		this.out = out;
	}

	public String getSh() {
		return sh;
	}

	public void setSh(String sh) {
		this.sh = sh;
	}

	public ArrayList<Hotel> getHotels() {
		return hotels;
	}

	public void setHotels(ArrayList<Hotel> hotels) {
		this.hotels = hotels;
	}
}
