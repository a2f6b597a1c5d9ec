package com.selvavik.hotel.event;

/** 点评提交成功的事件 */
public class CommentCommitEvent {
}
