/*
 * Loads the next notice page when the list is scrolled to its end while the activity reports that
 * more pages exist.
 */
package com.selvavik.hotel.view;

import android.widget.AbsListView;

final class NoticeScrollListener implements AbsListView.OnScrollListener
{
	final NoticeListActivity activity;

	/**
	 * The last page number handed to loadNextPage. Because page only grows after a page has
	 * arrived, repeated scroll events at the bottom request each page once.
	 */
	private String requestedPage;

	NoticeScrollListener(NoticeListActivity noticeListActivity)
	{
		activity = noticeListActivity;
		// The screen loads its current page itself as it opens.
		requestedPage = String.valueOf(activity.page);
	}

	@Override
	public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if ((activity.hasMore) && (firstVisibleItem + visibleItemCount >= totalItemCount))
		{
			String page = String.valueOf(activity.page);
			if (page.equals(requestedPage))
			{
				return;
			}
			requestedPage = page;
			activity.loadNextPage(page);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView listView, int scrollState)
	{
	}
}
