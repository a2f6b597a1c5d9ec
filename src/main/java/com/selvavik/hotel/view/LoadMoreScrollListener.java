/*
 * Scroll listener that starts the activity's next search page when the last row becomes visible,
 * unless a search is already running or the pending search is byMap.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final AdwordsActivity activity;

	LoadMoreScrollListener(AdwordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Loads the next page once the end of the list is reached
		if (firstVisibleItem + visibleItemCount == totalItemCount && !activity.searchStarted
				&& !TextUtils.equals("byMap", activity.pendingSearch)) {
			// Removing before adding keeps exactly one footer when this fires on repeated scroll
			// events.
			activity.searchListView.removeFooterView(activity.footerView);
			activity.searchListView.addFooterView(activity.footerView);
			AdwordsActivity.searchInput(activity);
		}
	}
}
