package com.selvavik.hotel.model;

/** 新的客服消息 (/usermsg/v1/getNewMessages) */
public class ConsumerServiceMsgList extends BaseModel {
}
