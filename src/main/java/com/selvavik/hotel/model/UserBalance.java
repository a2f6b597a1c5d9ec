package com.selvavik.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;

/** 储值余额和可用的充值方式 */
public class UserBalance extends BaseModel {
	public String balance;
	public String symbol;
	public String balanceDesc;
	public ArrayList<RechargeWays> rechargeWays;

	/** 充值方式: way (alipay ...), 按钮颜色和文字 */
	public static class RechargeWays implements Serializable {
		public String way;
		public String color;
		public String description;
	}
}
