/*
 * Loads the recommendation data for the search city on a background dialog task and hands control
 * back to the activity. requestData fetches and parses the response, while onDialogReady and
 * postResult only switch the activity between its loading and content states.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * 从网络请求运营位数据
 */
final class AdwordsBizTask extends AsyncDialogTask
{
	final Adwords_Biz activity;

	public AdwordsBizTask(Adwords_Biz adwordsBiz, Context context)
	{
		super(context);
		activity = adwordsBiz;
	}
	
	@Override
	protected Object requestData()
	{
		return fetchBizData();
	}
	
	@Override
	protected void postResult(Object object)
	{
		activity.showContent();
	}
	
	@Override
	protected void onDialogReady()
	{
		activity.showLoadedState();
	}
	
	private AdwordsBizBean fetchBizData()
	{
		String city = activity.searchOption.loc.getCity();
		AdwordsBizBean result = null;
		try
		{
			if(city != null)
			{
				String type = null;
				if(activity.searchOption != null)
				{
					// The scene "official" requests the "biz" type; any other scene requests
					// "viewp".
					type = activity.searchOption.scene.equals("official") ? "biz" : "viewp";
				}
	            
                String response = ProtocolApi.getRecommendBiz(activity.searchOption.loc.getCity(),  type);
				
				result = JSON.parseObject(response, AdwordsBizBean.class);
			}
		}
		catch (Exception e)
		{
			// 请求或解析失败时返回 null
		}
		// Also null when the search city is null.
		return result;
	}
}
