package com.selvavik.hotel.model;

/**
 * Premium member data: an email, credit card binding info and corp_list.
 */
public class HotelCard$HighInfo implements InnModel {
	public String email;
	
	public HotelCard$CreditInfo credit_info;
	
	public StarHotelCropList corp_list;
}
