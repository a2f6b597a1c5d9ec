package com.selvavik.hotel.model;

import java.util.ArrayList;

/** 钱包明细 (/innmallpay/detail) */
public class UserBalanceDetail extends BaseModel {
	public ArrayList<UserBalanceTrade> change;
}
