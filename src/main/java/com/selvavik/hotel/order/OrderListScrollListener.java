/*
 * Loads the next order page once the list is scrolled to its end.
 */
package com.selvavik.hotel.order;

import android.view.View;
import android.widget.AbsListView;

final class OrderListScrollListener implements AbsListView.OnScrollListener {

	final OrderListActivity activity;
	OrderListScrollListener(OrderListActivity orderListActivity){
		this.activity = orderListActivity;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// onScroll fires repeatedly. refreshing blocks further loads until
			// OrderListPageCallback clears it, and hasMore stops them once the last page is known.
			// Example: first visible 5 plus 6 visible gives 11, which reaches a total of 11 and
			// triggers a load.
			if (!activity.refreshing && totalItemCount > 0 && activity.hasMore){
				if((firstVisibleItem + visibleItemCount) >= totalItemCount){
					activity.loadMode = LoadMode.SCROLL;
					activity.footerView.setVisibility(View.VISIBLE);
					activity.loadOrders();
					activity.refreshing = true;
				}
			}
	}

}
