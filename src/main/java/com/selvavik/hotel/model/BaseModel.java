package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * 接口返回的公共部分: stat(1 = 成功) 和 msg, 由解析器在解析 result 之后填入.
 */
public class BaseModel implements Serializable {

	private int stat;
	private String msg;

	public int getStat() {
		return stat;
	}

	public void setStat(int stat) {
		this.stat = stat;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
