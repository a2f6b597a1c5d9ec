package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;

import java.util.ArrayList;

public class UnbindCardResult extends BaseModel {

	/**
	 * Cards are split across nobinding and starnobinding, so read both.
	 */
	public ArrayList<UnbindCardResult$UnbindCard> nobinding;
	public ArrayList<UnbindCardResult$UnbindCard> starnobinding;
	
}
