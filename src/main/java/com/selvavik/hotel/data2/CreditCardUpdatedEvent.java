package com.selvavik.hotel.data2;

/** 信用卡信息更新后发出的事件; 等待绑卡的下单流程 (OrderEvent) 随之重新验证 */
public class CreditCardUpdatedEvent extends OrderEvent {
}
