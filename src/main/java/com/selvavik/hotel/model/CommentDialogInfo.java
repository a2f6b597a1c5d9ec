/*
 * Holds the texts the comment review dialog shows: title, scores and responses.
 */
package com.selvavik.hotel.model;

/** 审核点评信息 */
public class CommentDialogInfo extends BaseModel {
	
	public String title;
	public String hotelScoreText;
	public String innmallScoreText;
	public String positiveRes;
	public String negativeRes;
	
}
