package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;

/**
 * Public snake_case fields; renaming them changes which JSON keys bind.
 */
public class UnbindCardResult$UnbindCard implements InnModel {

	public String type_name;
	public String logo_url;
	public String short_name;
	public String card_type;

}
