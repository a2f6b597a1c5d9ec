/*
 * Fills a CommentInfo from the result: "sorce" and "usedtags" as strings, and the "results" and
 * "crawler" arrays bound by fastjson into CommentSummar and CommentCrawler lists. A missing or
 * empty array leaves its list unset instead of empty, and a null result gives an empty
 * CommentInfo.
 */
package com.selvavik.hotel.protocol.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.CommentCrawler;
import com.selvavik.hotel.model.CommentInfo;
import com.selvavik.hotel.model.CommentSummar;

public final class CommentParser extends BasicJsonParser {

    @Override
    protected final BaseModel parseModel(final JSONObject jsonObj){
        CommentInfo commentInfo = new CommentInfo();
        if(jsonObj != null){
            commentInfo.setSorce(getStringOrEmpty(jsonObj, "sorce"));
            commentInfo.setUsedtags(getStringOrEmpty(jsonObj, "usedtags"));
            JSONArray jsonArray = jsonObj.getJSONArray("results");
            if(jsonArray != null && jsonArray.size() > 0) {
                // The array is serialized back to JSON text and then bound to CommentSummar by
                // field name.
                commentInfo.setSummars(JSON.parseArray(jsonArray.toString(), CommentSummar.class));
            }
            jsonArray = jsonObj.getJSONArray("crawler");
            if(jsonArray != null && jsonArray.size() > 0) {
                commentInfo.setCrawlers(JSON.parseArray(jsonArray.toString(), CommentCrawler.class));
            }
        }
        return commentInfo;
    }

}
