package com.selvavik.hotel.model;

import android.text.TextUtils;

import java.io.Serializable;

/** 用户写的备注/点评: 昵称, 评分, 时间和内容 */
public class RemarkData implements Serializable {
	private String nickname;
	private String score;
	private String time;
	private String content;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/** 没有写内容 */
	public boolean isEmpty() {
		return TextUtils.isEmpty(content);
	}
}
