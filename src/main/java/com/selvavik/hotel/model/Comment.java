/*
 * Adds the tag list to a comment and turns the whole comment into the JSON object that is
 * submitted.
 */
package com.selvavik.hotel.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class Comment extends CommentItem{
	
	public List<CommentTag> tags;
	
	/**
	 * Copies each inherited CommentItem field under its own name, then adds a tags array holding
	 * one object per tag with its align, kind, name and x/y percentages.
	 */
	public Object createCommitText() {
		JSONObject json = new JSONObject();
		json.put("content", content);
		json.put("pic", pic);
		json.put("vated", this.vated);
		json.put("created_time", this.created_time);
		json.put("chamber", this.chamber);
		json.put("hid", this.hid);
		json.put("share_id", this.share_id);
		json.put("order_id", this.order_id);
		JSONArray tagsArray = new JSONArray();
		// A null or empty tag list still sends an empty tags array, so the key is always present.
		if (tags != null && tags.size() > 0) {
			JSONObject tagObj;
			for (CommentTag t : tags) {
				tagObj = new JSONObject();
				tagObj.put("align", t.align);
				tagObj.put("kind", t.kind);
				tagObj.put("name", t.name);
				tagObj.put("x_percent", t.x_percent);
				tagObj.put("y_percent", t.y_percent);
				tagsArray.add(tagObj);
			}
		}
		json.put("tags", tagsArray);
		return json;
	}
}
