package com.selvavik.hotel.model;

/** 支付宝签名 (/innmallpay/alipay/trade/sign) 的结果 */
public class SignResult extends BaseModel {
}
