package com.selvavik.hotel.event;

/** 订单详情需要刷新的事件 */
public class OrderPageEvent {
}
