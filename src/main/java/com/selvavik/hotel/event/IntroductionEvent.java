package com.selvavik.hotel.event;

import com.selvavik.hotel.model.HotelIntroduction;

/** 品牌介绍加载完成的事件 */
public class IntroductionEvent {
	public HotelIntroduction introduction;
}
