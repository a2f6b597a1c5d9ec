package com.selvavik.hotel.model;

import java.util.List;

/** 一条用户点评: 昵称, 头像和图片标签, 其余字段同 CommentItem */
public class CommentSummar extends CommentItem {

	private String nickname;
	private String headimgurl;
	private List<CommentTag> tags;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public List<CommentTag> getTags() {
		return tags;
	}

	public void setTags(List<CommentTag> tags) {
		this.tags = tags;
	}
}
