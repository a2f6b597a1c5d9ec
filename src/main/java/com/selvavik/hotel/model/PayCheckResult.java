package com.selvavik.hotel.model;

import java.io.Serializable;

/** 支付前检查的结果, 含可用的优惠券 */
public class PayCheckResult extends BaseModel {

	/** 优惠券: 标题, 面值, 使用规则, 到期日 */
	public static class CouponInfo implements Serializable {
		public String title;
		public String couponValue;
		public String ruleDesc;
		public String expireDate;
	}
}
