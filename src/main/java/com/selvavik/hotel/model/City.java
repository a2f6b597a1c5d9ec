package com.selvavik.hotel.model;

import java.io.Serializable;

/** 城市列表中的一个城市 (city 表的一行) */
public class City implements Serializable {

	/** 索引字母或 "热点城市" 等分组名 */
	public String header;
	public String cityName;
	public String province;
	/** 全拼 */
	public String pinyin;
	/** 拼音简写 */
	public String PY_Sample;
	public String latitude;
	public String longitude;
	public int isProvCapital;

	public String getName() {
		return cityName;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
