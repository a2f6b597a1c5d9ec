/*
 * Response model holding the list of bound hotel cards in binding.
 */
package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.HotelCard;

import java.util.ArrayList;

public class CardListResult extends BaseModel {

	public ArrayList<HotelCard> binding;

}
