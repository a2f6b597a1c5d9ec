package com.selvavik.hotel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 关键字联想 (/hotelsearch/v1/autocomplete) 的整个返回, 也用来装地图地点搜索的结果.
 */
public class SearchAdBean extends BaseModel {
    public List<Items> result;

    /** 一个地点: 名称, 标签, "lat,lng", 来源 */
    public static class Items implements Serializable {
        public String sitename;
        public String tag;
        public String location;
        public String source;
    }
}
