package com.selvavik.hotel.model;

import java.util.ArrayList;

/** 钱包明细 (/innmallpay/detail): the changes, and the credits not active yet (待激活) */
public class UserBalanceDetail extends BaseModel {
	public ArrayList<UserBalanceTrade> change;
	public ArrayList<UserBalanceTrade> pending;
}
