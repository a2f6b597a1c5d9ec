/*
 * Merges locally stored orders into a freshly loaded order list. It acts only on a non-null result
 * with stat 1. On a pull, or when nothing is listed yet, it first reloads the top valid local
 * orders from OrderDao. It then hands the web page and a more-pages flag to the activity's
 * mergeLocalOrders.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.model.OrderListResult;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.webhacker.order.OrderDao;

import java.util.ArrayList;

/**
 * 处理web订单内容和本地订单内容在客户端合并
 */
final class OrderListInitCallback implements ResultCallback {

	final OrderListActivity activity;

	OrderListInitCallback(OrderListActivity orderListActivity) {
		this.activity = orderListActivity;
	}

	@Override
	public final void onResult(Object result, Exception e) {
        OrderListResult listResult = (OrderListResult) result;
        if (listResult == null || listResult.getStat() != 1) {
            return;
        }
        boolean needInsertLocal = activity.loadMode == LoadMode.PULL || activity.result.getOrders() == null || activity.result.getOrders().size() <= 0;
        if (needInsertLocal) {
        	// Local orders are queried again only in this case, and hasMore is forced back to
        	// true; on later page loads activity.orders keeps whatever it already held.
        	activity.orders = OrderDao.getInstance(activity.asContext()).queryTopValidOrders();
        	activity.hasMore = true;
        }
        // With no local orders there is nothing to merge, and the page is left to
        // OrderListPageCallback alone.
        if (activity.orders == null || activity.orders.size() <= 0) {
        	return;
        }
        try {
            if (listResult.getOrders() == null) {
                // A null web list is replaced with an empty one, so local orders can still be
                // merged.
                listResult.setOrders(new ArrayList<Order>());
            }
            // Uses the same cursor test as OrderListPageCallback: an empty, "0" or unchanged
            // sinceId gives false, and any other value gives true.
            boolean hasMoreFlag = TextUtils.isEmpty(listResult.getSinceId()) || activity.sinceId.equals(listResult.getSinceId())
                            || "0".equals(listResult
                                            .getSinceId()) ? false
                            : true;
            // Any exception from the merge is caught and dropped.
            activity.mergeLocalOrders(listResult.getOrders(), hasMoreFlag);
        } catch (Exception e2) {
        }
	}

}
