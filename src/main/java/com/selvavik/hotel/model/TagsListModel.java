package com.selvavik.hotel.model;

import java.util.List;

/** 点评图片标签列表 (/innmall_comments/v1/ragslist) */
public class TagsListModel extends BaseModel {

	private List<Tags> result;
	private List<TagU> usertags;

	public List<Tags> getResult() {
		return result;
	}

	public void setResult(List<Tags> result) {
		this.result = result;
	}

	public List<TagU> getUsertags() {
		return usertags;
	}

	public void setUsertags(List<TagU> usertags) {
		this.usertags = usertags;
	}

	/** 可选的标签 {kind, name} */
	public static class Tags implements InnModel {
		public String kind;
		public String name;
	}

	/** 用户用过的标签 {kind, name} */
	public static class TagU implements InnModel {
		public String kind;
		public String name;
	}
}
