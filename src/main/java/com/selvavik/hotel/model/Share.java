package com.selvavik.hotel.model;

import java.io.Serializable;

/** 分享内容 (微信好友 / 朋友圈) */
public class Share implements Serializable {
	public String title;
	public String url;
	public String summary;
	public String weixin;
	public String weixin_title;
	public String weixin_url;
	public String pengyouquan;
	public String pengyouquan_title;
	public String pengyouquan_url;
	public String sharemsg;
}
