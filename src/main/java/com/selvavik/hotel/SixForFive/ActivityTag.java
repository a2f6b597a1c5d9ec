/*
 * Data holder for an activity tag: a description, a colour string and two boolean flags.
 */
package com.selvavik.hotel.SixForFive;

import com.selvavik.hotel.model.InnModel;

public class ActivityTag implements InnModel {

	public String desc;
	public String tagcolor;
	public boolean canUsed;
	public boolean useEngine;
}
