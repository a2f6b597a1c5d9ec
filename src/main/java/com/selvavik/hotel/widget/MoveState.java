package com.selvavik.hotel.widget;

/**
 * circularImage的移动状态
 */
enum MoveState {
    /**
     * 前进
     */
    forward,

    /**
     * 后退
     */
    back,

    /**
     * 停止
     */
    rest;

}
