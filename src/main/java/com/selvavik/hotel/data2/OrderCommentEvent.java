package com.selvavik.hotel.data2;

/** 订单点评提交成功后发出的事件 */
public class OrderCommentEvent {
}
