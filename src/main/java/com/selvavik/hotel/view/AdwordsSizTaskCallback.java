/*
 * Handles the finished Adwords_Siz request: it hides any network error view and keeps the bean on
 * the activity when its stat is 1. A non-empty result.results list is bound to the screen; a null,
 * empty or non-1 result makes the activity fall back to search.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.model.AdwordsSizBean;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

/**
 *  请求完网络数据后回调函数
 */
final class AdwordsSizTaskCallback implements TaskResultListener
{
	final Adwords_Siz activity;
	
	AdwordsSizTaskCallback(Adwords_Siz adwordsSiz)
	{
		activity = adwordsSiz;
	}
	
	@Override
	public void onTaskComplete(Object result, AsyncDialogTask task, Exception e)
	{
		AdwordsSizBean bizResult = (AdwordsSizBean) result;
		activity.netContainer.hideError();
		if (bizResult != null && bizResult.getStat() == 1)
		{
			activity.bizBean = bizResult;
			if (activity.bizBean != null && activity.bizBean.result != null && activity.bizBean.result.results != null 
					&& activity.bizBean.result.results.size() > 0)
			{
				activity.bindBizData(activity.bizBean);
			}
			else
			{
				activity.fallbackToSearch();
			}
		}
		else
		{
			activity.fallbackToSearch();
		}
	}
	
}
