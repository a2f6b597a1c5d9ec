package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.PullModel;

import java.util.ArrayList;

/** 角标/提醒列表 (/system/v1/getpulllist): items 为 {subject, count} */
public class PullListResult extends BaseModel {
	private ArrayList<PullModel> items;

	public ArrayList<PullModel> getItems() {
		return items;
	}

	public void setItems(ArrayList<PullModel> items) {
		this.items = items;
	}
}
