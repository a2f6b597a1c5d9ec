package com.selvavik.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;

/** 支付验证 (/order/v1/payVerify) 的结果: 酒店网站支付方式和附加参数 */
public class PayOptions extends BaseModel {
	public HotelWebPay hotelwebpay;
	public ArrayList<KeyValueModel> params;

	public static class HotelWebPay implements Serializable {
		public String title;
		public String tips;
		public String cancel_notice;
		public ArrayList<PayOption.PayType> payTypes;
	}
}
