package com.selvavik.hotel.model;

import java.util.ArrayList;

/**
 * 首页通知 (/home/v1/kflq_homepage): 轮播图 hpPics 和订单提示 show.
 */
public class MainNotice extends BaseModel {
    public ArrayList<MainNotice.HpPic> hpPics;
    public MainNotice.ShowModel show;

    /**
     * 酒店数量 (show.hotelCount)
     */
    public static class ShowContent implements InnModel {
    }

    public static class HpPic implements InnModel {
        public String picUrl;
        public String url;
        /** 2 = 点击打开 url */
        public int action;


        /**
         * Two pictures are equal when both picUrl and url match, and a null field equals only null.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MainNotice.HpPic hpPic = (MainNotice.HpPic) o;

            if (picUrl != null ? !picUrl.equals(hpPic.picUrl) : hpPic.picUrl != null) return false;
            return url != null ? url.equals(hpPic.url) : hpPic.url == null;

        }

        /**
         * Uses the same two fields as equals, so equal pictures get equal hashes.
         */
        @Override
        public int hashCode() {
            int result = picUrl != null ? picUrl.hashCode() : 0;
            result = 31 * result + (url != null ? url.hashCode() : 0);
            return result;
        }
    }

    /**
     * 多个订单类
     *
     */
    public static class ManyOrder implements InnModel {
        // 显示内容
        public String content;
        /**
         * A single Order carried next to the display text and the count.
         */
        public Order oneOrder;
        // 订单数量
        public int count;
    }

    /**
     * 显示模型
     */
    public static class ShowModel implements InnModel {
        /** 显示内容 */
        public int showContent;
        /** 单条订单 */
        public Order oneOrder;
        /** 多条订单 */
        public MainNotice.ManyOrder manyOrder;
        /** 酒店的数量 */
        public MainNotice.ShowContent hotelCount;
        /** 酒店Logo */
        public String hotelLogoUrl;
    }
}
