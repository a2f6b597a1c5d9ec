/*
 * Reads a tags response into a TagsListModel by flattening the nested "results" arrays into one
 * list of Tags and binding "usertags" to TagU objects. Each part is left unset when its array is
 * missing or empty.
 */
package com.selvavik.hotel.protocol.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.TagsListModel;

import java.util.ArrayList;
import java.util.List;

public final class TagsListParser extends BasicJsonParser {
	@Override
	protected final BaseModel parseModel(JSONObject jsonObject) {
		TagsListModel baseModel = new TagsListModel();
        if (jsonObject != null ) {
            JSONArray jsonArray = jsonObject.getJSONArray("results");
            // Each element of "results" is itself an array; [[a, b], [c]] yields the three tags a,
            // b, c in that order.
            if (jsonArray != null && jsonArray.size() > 0) {
            	List<TagsListModel.Tags> tagsList = new ArrayList<TagsListModel.Tags>();
            	for(int i = 0; i < jsonArray.size() ; i++){
            		JSONArray ja = jsonArray.getJSONArray(i);
            		// Each inner array is serialized back to text and reparsed by fastjson into
            		// Tags objects, which are appended to the running list.
            		tagsList.addAll(JSON.parseArray(ja.toString(),TagsListModel.Tags.class));
            	}
            	baseModel.setResult(tagsList);
            }
            JSONArray tagUsers = jsonObject.getJSONArray("usertags");
            if(tagUsers != null && tagUsers.size() > 0){
            	baseModel.setUsertags(JSON.parseArray(tagUsers.toString(),TagsListModel.TagU.class));
            }
        }

		return baseModel;
	}

}
