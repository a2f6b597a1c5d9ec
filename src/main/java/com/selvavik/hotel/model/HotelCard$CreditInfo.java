package com.selvavik.hotel.model;

/**
 * Groups the bind page URL, its prompt text and a CreditCard held in binding.
 */
public class HotelCard$CreditInfo implements InnModel {
	// 绑卡页URL
	public String url;
	// 提示
	public String nobind_desc;
	
	public CreditCard binding;
}
