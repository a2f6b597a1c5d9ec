package com.selvavik.hotel.model;

/** 从其他网站抓取的点评: 内容和评分 */
public class CommentCrawler implements InnModel {

	private String content;
	private String aver_score;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAver_score() {
		return aver_score;
	}

	public void setAver_score(String aver_score) {
		this.aver_score = aver_score;
	}
}
