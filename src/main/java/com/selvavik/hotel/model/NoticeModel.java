/*
 * Describes one notice message, and through clickAble decides from its params whether tapping the
 * notice can lead anywhere.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

public class NoticeModel implements InnModel{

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

    public Param params;

    /**
     * 是否可以点击
     * @return
     */
    public boolean clickAble() {
        // True only when params is non-null and its dest equals one of the four TYPE_ constants,
        // compared case-sensitively. A null dest or any other value, such as "web", gives false.
        return params != null && (TextUtils.equals(TYPE_ORDER, params.dest)
            || TextUtils.equals(TYPE_CARD, params.dest)
            || TextUtils.equals(TYPE_COUPON, params.dest)
            || TextUtils.equals(TYPE_BINDCARD, params.dest));
    }

    public static class Param implements InnModel{

        /*
           跳转目标
         */
        public String dest;

        /**
         * dest = card时，记录了cardtype
         */
        public String cardtype;

        /* 跳转url
         */
        public String url;


        /*
          dest =order时，这里记录了 orderid
           */
        public String orderid;

        public String type;
    }
}
