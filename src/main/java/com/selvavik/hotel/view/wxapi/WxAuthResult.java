package com.selvavik.hotel.view.wxapi;

/**
 * EventBus event with the authorization code that WeChat sign-in hands back.
 */
public class WxAuthResult {
    public String code;
}
