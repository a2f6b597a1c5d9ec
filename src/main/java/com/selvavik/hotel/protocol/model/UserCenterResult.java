/*
 * Response model for the user center: items is a list of groups, and each group is a list of
 * UserCenterItem entries.
 */
package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.UserCenterItem;

import java.util.ArrayList;

public class UserCenterResult extends BaseModel {
	private ArrayList<ArrayList<UserCenterItem>> items;

	public ArrayList<ArrayList<UserCenterItem>> getItems() {
		return items;
	}

	public void setItems(ArrayList<ArrayList<UserCenterItem>> items) {
		this.items = items;
	}
}
