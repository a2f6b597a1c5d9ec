package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/** 设置页 (/userhome/v1/kflq_setting), 整个返回: result.items 为分组的设置项 */
public class MoreBean extends BaseModel {
	public MoreResult result;

	public static class MoreResult {
		public ArrayList<List<MoreItems>> items;

		/** 设置项: type 为 share, review, feedback, link, switch */
		public static class MoreItems {
			public String name;
			public String type;
			public String param;
			public String sms;
			public String weibo;
			public Weixin weixin;
		}
	}

	/** 微信分享内容 */
	public static class Weixin {
		public String data;
		public String title;
		public String url;
	}
}
