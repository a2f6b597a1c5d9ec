package com.selvavik.hotel.model;

import java.util.ArrayList;

/** 客户端抓取房态 (/hotel/v1/clientgrab) 的结果: 要执行的抓取请求 */
public class ActionParams extends BaseModel {
	private ArrayList<ActionParam> grab;

	public ArrayList<ActionParam> getGrab() {
		return grab;
	}

	public void setGrab(ArrayList<ActionParam> grab) {
		this.grab = grab;
	}
}
