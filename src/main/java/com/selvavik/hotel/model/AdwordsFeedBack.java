package com.selvavik.hotel.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 关键字搜索的反馈 (/hotelsearch/v1/feedback): 当前城市, 搜索城市, 入口, 来源, 关键字和选中的结果.
 */
public class AdwordsFeedBack {
    public String curcity;
    public String city;
    public String entry;
    public String source;
    public String keyword;
    public ArrayList<String> keywordlist;
    public HashMap<String, String> result;
    public String index;
    public String uuid;
}
