package com.selvavik.hotel.model;

/**
 * Account name and login password, kept as plain public strings.
 */
public class HotelCard$UserInfo implements InnModel {
	// 用户名
	public String un;
	// 登录密码
	public String pd;
}
