package com.selvavik.hotel.SixForFive;

import com.selvavik.hotel.model.BaseModel;

/**
 * /hotel/v1/prefiveGiveOne: has &gt; 0 while coins can still be exchanged.
 */
public class PreSixForFive extends BaseModel {
	public int has;
	public int mycoin;
}
