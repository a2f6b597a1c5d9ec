package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;

/** 发送短信验证码 (/user/v1/phoneauth) 的结果: validateCode 为 "1" 表示需要图片验证码 */
public class VarifyPhone extends BaseModel {
	public String validateCode;
}
