package com.selvavik.hotel.model;

/** 启动信息 (/system/v1/iamcoming): syscode -1 且 itemtype 为 "wap" 时打开 itemvalue */
public class AppStartInfo extends BaseModel {
	public int syscode;
	public String itemtype;
	public String itemvalue;
}
