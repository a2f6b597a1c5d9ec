package com.selvavik.hotel.protocol;

/*
 * 优惠相关
 */
public final class CampaignUrls {

	/** 获取我参与的优惠 */
	public static final String myCampaignPath = BaseProtocol
			.buildUrl("/wap/myCampaign");
}
