package com.selvavik.hotel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 关键字搜索的初始数据 (/hotelsearch/v1/initsearch), 整个返回: result 为左侧分类列表.
 */
public class AdwordsBean extends BaseModel {
    /** 反馈中表示从初始列表选中的来源 */
    public static final String initsearch = "initsearch";

    public List<ADResult> result;

    /** 一个分类: 标题, 图标和地点 */
    public static class ADResult implements Serializable {
        public String title;
        public String normalicon;
        public String clickicon;
        public List<Results> results;

        /** 地点: location 为 "lat,lng"; 为空时 items 中是子地点 ({"地址":"lat,lng"}) */
        public static class Results implements Serializable {
            public String name;
            public String location;
            public List<String> items;
        }
    }
}
