/*
 * Response model with two lists of unbound cards, nobinding and starnobinding, each entry holding
 * a card's type name, logo URL, short name and card type.
 */
package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;

import java.util.ArrayList;
import com.selvavik.hotel.model.InnModel;

public class UnbindCardResult extends BaseModel {

	public ArrayList<UnbindCardResult.UnbindCard> nobinding;
	public ArrayList<UnbindCardResult.UnbindCard> starnobinding;
	

	public static class UnbindCard implements InnModel {

		public String type_name;
		public String logo_url;
		public String short_name;
		public String card_type;

	}
}
