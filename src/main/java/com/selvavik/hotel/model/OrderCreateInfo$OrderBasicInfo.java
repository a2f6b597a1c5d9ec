package com.selvavik.hotel.model;

import java.io.Serializable;

/** 下单结果中的基本信息: 总价和用户等级 */
public class OrderCreateInfo$OrderBasicInfo implements Serializable {
	public String price_total;
	public String userrank;
}
