/*
 * Moves the hotel list's selection to the first row; SortItemClickListener posts it after a new
 * sort is applied.
 */
package com.selvavik.hotel.view;

// 滚动到列表的第一位
final class ScrollToTopTask implements Runnable{
	final HotelListFragment fragment;
	
	ScrollToTopTask(HotelListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.listView.setSelection(0);
	}
}
