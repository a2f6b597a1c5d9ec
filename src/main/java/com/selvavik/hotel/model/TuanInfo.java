package com.selvavik.hotel.model;

import java.util.ArrayList;

/**
 * A hotel's 团购 (group-buy) deals: the deals and the notes shown under them, separated by "###".
 */
public class TuanInfo implements InnModel {
	private String description;
	private ArrayList<String> tuanList;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList<String> getTuanList() {
		return tuanList;
	}

	public void setTuanList(ArrayList<String> tuanList) {
		this.tuanList = tuanList;
	}
}
