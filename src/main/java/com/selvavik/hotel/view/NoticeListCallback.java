/*
 * Applies one page of the notice list to NoticeListActivity, hiding the loading view first. On
 * stat 1 it shows the content, appends the page's messages, advances the page counter, stores the
 * groups and refilters. A different stat shows the server message, and a null result shows the
 * handled exception text.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.NoticeList;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.CommonUtils;

final class NoticeListCallback implements TaskResultListener
{
	final NoticeListActivity activity;

	NoticeListCallback(NoticeListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onTaskComplete(Object data, AsyncDialogTask task, Exception e)
	{
		NoticeList noticeList = (NoticeList) data;
		activity.loadingView.setVisibility(View.GONE);
		if (noticeList != null)
		{
			if (noticeList.getStat() == 1)
			{
				activity.setContentVisible(true);
				if (CommonUtils.sizeOf(noticeList.msg_list) > 0)
				{
					// A page shorter than pageSize is the last one: with pageSize 20, a page of 12
					// messages sets hasMore to false, while a page of exactly 20 leaves it true
					// and the next scroll to the end asks for another page.
					if (CommonUtils.sizeOf(noticeList.msg_list) < activity.pageSize)
					{
						activity.hasMore = false;
					}
					else
					{
						activity.hasMore = true;
					}
					activity.allNotices.addAll(noticeList.msg_list);
					activity.page = (1 + activity.page);
				}
				else
				{
					activity.hasMore = false;
				}
				activity.noticeGroups = noticeList.grp_list;
				activity.filterNotices();
				return;
			}
			activity.showError(noticeList.getMsg());
			return;
		}
		String message = ExceptionHandler.handleException(activity, e, false);
		activity.showError(message);
	}
}
