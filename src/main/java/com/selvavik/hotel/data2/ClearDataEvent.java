package com.selvavik.hotel.data2;

/** 酒店详情页销毁时发出: 清理详情数据, 也是详情关闭的通知 */
public class ClearDataEvent extends HotelDetailClosedEvent {
}
