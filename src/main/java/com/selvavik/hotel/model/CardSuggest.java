/*
 * Carries the hotel cards the user can bind, in canbinding.
 */
package com.selvavik.hotel.model;

import java.util.ArrayList;

public class CardSuggest extends BaseModel {

    public ArrayList<HotelCard> canbinding;

}
