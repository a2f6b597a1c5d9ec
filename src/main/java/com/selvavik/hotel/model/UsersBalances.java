package com.selvavik.hotel.model;

/** 钱包 (/innmallpay/wallet): 余额 (数字文本) 和 uid */
public class UsersBalances extends BaseModel {
	public String balance;
	public String uid;
}
