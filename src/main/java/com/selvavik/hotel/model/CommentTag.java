package com.selvavik.hotel.model;

/**
 * 点评图片上的标签: 名称, 分类, 在图片上的位置 (百分比) 和朝向; card_id 为图片地址.
 */
public class CommentTag implements InnModel {
	public String name;
	public String kind;
	public String align;
	public String x_percent;
	public String y_percent;
	public String card_id;
	public boolean rotated;
	public Integer type;
}
