/*
 * Plain holder of a comment's fields as sent and received; Comment extends it with tags.
 */
package com.selvavik.hotel.model;

public class CommentItem  implements InnModel {
	
	public String chamber;
	public String order_id;
	public String created_time;
	public String vated;
	public String hid;
	public String share_id;
	
	public String content;
	public String pic;
	

}
