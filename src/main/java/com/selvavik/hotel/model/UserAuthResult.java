package com.selvavik.hotel.model;

/** 登录/设备认证的结果: 用户token和uid */
public class UserAuthResult extends BaseModel {

	private String token;
	private String uid;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
