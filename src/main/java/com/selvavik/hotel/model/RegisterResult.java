package com.selvavik.hotel.model;

/** 酒店网站注册的结果: 新的卡号和密码 */
public class RegisterResult extends BaseModel {
	public Result result;

	public static class Result {
		public String cardno;
		public String password;
	}
}
