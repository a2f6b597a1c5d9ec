/*
 * Receives the parsed result of the business-area task, clears any network error view, and stores
 * the bean on the activity when its stat is 1. The list is bound only when result.results is
 * non-empty; a null, empty or non-1 result makes the activity fall back to search instead.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

/**
 *  任务执行后回调函数
 */
final class AdwordsBizTaskCallback implements TaskResultListener
{
	final Adwords_Biz activity;
	
	AdwordsBizTaskCallback(Adwords_Biz act)
	{
		activity = act;
	}
	
	@Override
	public void onTaskComplete(Object result, AsyncDialogTask task, Exception e)
	{
		AdwordsBizBean bizResult = (AdwordsBizBean) result;
		activity.netContainer.hideError();
		if (bizResult != null && bizResult.getStat() == 1)
		{
			activity.bizBean = bizResult;
			if (activity.bizBean != null && 
			        activity.bizBean.result != null && 
			        activity.bizBean.result.results != null &&
			        activity.bizBean.result.results.size() != 0)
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
