package com.selvavik.hotel.model;

import java.io.Serializable;

/** 品牌介绍中的一张图片 */
public class HotelImage implements Serializable {
	public String url;
}
