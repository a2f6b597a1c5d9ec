package com.selvavik.hotel.model;

import android.text.TextUtils;

public class NoticeModel implements InnModel{

    /**
     * These are the only dest values clickAble accepts, and matching is exact and case-sensitive.
     */
    public static final String TYPE_BINDCARD = "bindsuggest";
    public static final String TYPE_CARD = "card";
    public static final String TYPE_ORDER = "order";
    public static final String TYPE_COUPON = "coupon";

    public String key;
    public String isnew;
    public String msg;

    public String msgtp;

    /* 消息的分组id
     */
    public String grpid;

    public String dt;

    public NoticeModel$Param params;

    /**
     * 是否可以点击
     * @return
     */
    public boolean clickAble() {
        // A null params, or any other dest including null, makes the notice not clickable.
        return params != null && (TextUtils.equals(TYPE_ORDER, params.dest)
            || TextUtils.equals(TYPE_CARD, params.dest)
            || TextUtils.equals(TYPE_COUPON, params.dest)
            || TextUtils.equals(TYPE_BINDCARD, params.dest));
    }
}
