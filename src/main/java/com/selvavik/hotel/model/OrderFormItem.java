package com.selvavik.hotel.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;

/** 订单表单中的一项 (type 决定显示和点击方式: edit, basic, fold, choice, addRoom, tel, url, window ...) */
public class OrderFormItem implements Serializable {

	private String id;
	private String name;
	private String type;
	private String key;
	private String value;
	private String icon;
	private String hint;
	private int optional;
	private String regular;
	private String rightcolor;
	private String righttext;
	private int roomMaxNum;
	private int ifCustomer;
	private String tel;
	private String url;
	private String window_title;
	private String window_detail;
	private ArrayList<KeyValueModel> choice_data;

	public OrderFormItem() {
	}

	public OrderFormItem(String icon, String type, String key, String value, String id, String hint) {
		this.icon = icon;
		this.type = type;
		this.key = key;
		this.value = value;
		this.id = id;
		this.hint = hint;
	}

	public OrderFormItem(String type, String key, String value) {
		this.type = type;
		this.key = key;
		this.value = value;
	}

	/** icon 为本地图片资源 ("drawable:资源id") */
	public OrderFormItem(int iconRes, String type, String key, String value, String id, String hint) {
		this("drawable:" + iconRes, type, key, value, id, hint);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public int getOptional() {
		return optional;
	}

	public void setOptional(int optional) {
		this.optional = optional;
	}

	public String getRegular() {
		return regular;
	}

	public void setRegular(String regular) {
		this.regular = regular;
	}

	public String getRightcolor() {
		return rightcolor;
	}

	public void setRightcolor(String rightcolor) {
		this.rightcolor = rightcolor;
	}

	public String getRighttext() {
		return righttext;
	}

	public void setRighttext(String righttext) {
		this.righttext = righttext;
	}

	public int getRoomMaxNum() {
		return roomMaxNum;
	}

	public void setRoomMaxNum(int roomMaxNum) {
		this.roomMaxNum = roomMaxNum;
	}

	public int getIfCustomer() {
		return ifCustomer;
	}

	public void setIfCustomer(int ifCustomer) {
		this.ifCustomer = ifCustomer;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWindow_title() {
		return window_title;
	}

	public void setWindow_title(String window_title) {
		this.window_title = window_title;
	}

	public String getWindow_detail() {
		return window_detail;
	}

	public void setWindow_detail(String window_detail) {
		this.window_detail = window_detail;
	}

	public ArrayList<KeyValueModel> getChoice_data() {
		return choice_data;
	}

	public void setChoice_data(ArrayList<KeyValueModel> choice_data) {
		this.choice_data = choice_data;
	}


	/** 表单中的一组 ({groupName, icon, extraText, items}) */
	public static class OrderFormItemGroup implements Serializable {

		private String groupName;
		private String icon;
		private String extraText;
		private ArrayList<OrderFormItem> items;

		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getExtraText() {
			return extraText;
		}

		public void setExtraText(String extraText) {
			this.extraText = extraText;
		}

		public ArrayList<OrderFormItem> getItems() {
			return items;
		}

		public void setItems(ArrayList<OrderFormItem> items) {
			this.items = items;
		}

		public static ArrayList<OrderFormItemGroup> parseGroupArray(JSONArray array) {
			if (array == null) {
				return null;
			}
			return new ArrayList<OrderFormItemGroup>(JSON.parseArray(array.toJSONString(), OrderFormItemGroup.class));
		}
	}
}
