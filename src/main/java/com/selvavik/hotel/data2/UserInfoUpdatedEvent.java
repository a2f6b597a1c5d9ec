package com.selvavik.hotel.data2;

/** 用户信息更新的事件 */
public class UserInfoUpdatedEvent {
}
