package com.selvavik.hotel.model;

import java.util.List;

/** 酒店点评列表的一页: 总评分, 常用标签, 用户点评 (results) 和抓取的点评 (crawler) */
public class CommentInfo extends BaseModel {

	private String sorce;
	private String usedtags;
	private List<CommentSummar> summars;
	private List<CommentCrawler> crawlers;

	public String getSorce() {
		return sorce;
	}

	public void setSorce(String sorce) {
		this.sorce = sorce;
	}

	public String getUsedtags() {
		return usedtags;
	}

	public void setUsedtags(String usedtags) {
		this.usedtags = usedtags;
	}

	public List<CommentSummar> getSummars() {
		return summars;
	}

	public void setSummars(List<CommentSummar> summars) {
		this.summars = summars;
	}

	public List<CommentCrawler> getCrawlers() {
		return crawlers;
	}

	public void setCrawlers(List<CommentCrawler> crawlers) {
		this.crawlers = crawlers;
	}
}
