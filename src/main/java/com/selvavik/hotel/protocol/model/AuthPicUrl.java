package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;

/** 图片验证码地址 (/user/v1/alidatecode), 整个返回 {stat, msg, result: {codeUrl}} */
public class AuthPicUrl extends BaseModel {
	public Result result;

	public static class Result {
		public String codeUrl;
	}
}
