package com.selvavik.hotel.model;

import java.io.Serializable;

/** 钱包的一条变动: changeAmount 首字符为符号 ("+12.00") */
public class UserBalanceTrade implements Serializable {
	public String changeDesc;
	public String changeAmount;
	public String time;
}
