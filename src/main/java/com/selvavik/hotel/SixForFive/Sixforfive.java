package com.selvavik.hotel.SixForFive;

import com.selvavik.hotel.model.BaseModel;

/**
 * 五送一（鹰币）活动信息，/hotel/v1/fiveGiveOneActivity 的 result.
 */
public class Sixforfive extends BaseModel {
	public int activity;
	public int mycoin;
	public boolean cangetcoin;
	public int wxmoney;
	public String mycoinurl;
	public String redpackCountMsg;
	public String activityurl;
	public CoinDialog dialog;

	/** Text of the coin dialog shown on the search screen. */
	public static class CoinDialog implements java.io.Serializable {
		public String msg;
	}
}
