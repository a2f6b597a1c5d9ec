package com.selvavik.hotel.event;

import com.selvavik.hotel.data2.UserInfoUpdatedEvent;

/** 用户头像或微信头像变化的事件 (用户信息更新的一种) */
public class UserImageChangedEvent extends UserInfoUpdatedEvent {
}
