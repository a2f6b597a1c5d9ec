package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

/** 我的收藏 (/userhome/v1/myfavorites), 整个返回: result 为按分组的酒店列表 */
public class FavoriteBean extends BaseModel {
	public ArrayList<Result> result;

	/** 一组收藏: 组名和酒店 */
	public static class Result implements Serializable {
		public String group;
		public ArrayList<Hotels> hotels;

		/** 收藏的酒店 */
		public static class Hotels implements Serializable {
			public String hid;
			public String name;
			public String sname;
			public String address;
			public String logo;
			public String score;
			public String sv;
		}
	}
}
