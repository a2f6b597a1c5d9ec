package com.selvavik.hotel.data2;

/** 酒店详情页关闭的事件 */
public class HotelDetailClosedEvent {
}
