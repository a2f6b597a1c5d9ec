package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;

/** 版本检查结果: 服务器版本, 是否强制升级 (force "1"), 说明和 APK 地址 */
public class CheckVersionBean extends BaseModel {
	public String server_version;
	public String client_version;
	public String force;
	public String force_desc;
	public String desc;
	public String url;
}
