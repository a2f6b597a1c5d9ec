package com.selvavik.hotel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐商圈/景点 (/innmall_recommend/v2/biz) 的整个返回: {stat, msg, result: {results, hotels}}.
 */
public class AdwordsBizBean extends BaseModel {
    public AdwordsBizBean.Results result;

    /**
     * Both lists hold Serializable elements, so the whole result can be serialized. Either list may be
     * null.
     */
    public static class Results implements Serializable{
        public List<AdwordsBizBean.Results.Bizs> results;
        public List<AdwordsBizBean.Results.Hizs> hotels;

        /**
         * Element of AdwordsBizBean.Results.results. Every field is a public string.
         */
        public static class Bizs implements Serializable{
            public String flag;
            public String imagess;
            public String location;
            public String mpd;
            public String name;
            public String total;
        }

        /**
         * Element of AdwordsBizBean.Results.hotels. lat and lnt are strings here, unlike the double fields
         * in Hotel.
         */
        public static class Hizs implements Serializable{
            public String hid;
            public String imagess;
            public String lat;
            public String lnt;
            public String name;
            public String score;
        }
    }
}
