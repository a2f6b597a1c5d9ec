/*
 * Holds a saved card's member id, number, brand, expiry month and year, and issuer.
 */
package com.selvavik.hotel.model;

public class CreditCard extends BaseModel{
	
	public String mmbid;
	public String cardno;
	public String brand_type;
	public String emonth;
	public String eyear;
	public String issuer;
	
}
