package com.selvavik.hotel.data2;

/** 让等待中的下单流程重新开始验证的事件 */
public class OrderEvent {
}
