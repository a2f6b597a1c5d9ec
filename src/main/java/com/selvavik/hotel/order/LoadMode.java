package com.selvavik.hotel.order;

/**
 * PULL replaces the list and restores sinceId on failure. SCROLL and TAP append.
 */
enum LoadMode {
	//点击 下拉 滚动
	TAP, PULL, SCROLL; 
}
