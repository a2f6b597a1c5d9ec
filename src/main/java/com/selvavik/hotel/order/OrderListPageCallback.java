/*
 * Handles the result of each order page request and updates OrderListActivity's shared paging
 * state: refreshing, hasMore, sinceId and the result list. On success it decides whether more
 * pages exist. It then replaces the list on a pull or appends to it for tap and scroll loads,
 * creating the adapter on first use and pointing it at that list. On a failed status or a null
 * result it shows an error view only when nothing is listed yet. A failed pull restores the
 * sinceId that OrderListRefreshListener saved in filter.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.protocol.model.OrderListResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.ToastUtil;

final class OrderListPageCallback implements TaskResultListener {

	final OrderListActivity activity;

	OrderListPageCallback(OrderListActivity orderListActivity) {
		this.activity = orderListActivity;
	}

	@Override
    public final void onTaskComplete(Object result, AsyncDialogTask task,
                    Exception e) {
        OrderListResult listResult = (OrderListResult) result;
        // Cleared first, whatever the outcome, so OrderListScrollListener can start the next page
        // load.
        activity.refreshing = false;
        if (listResult != null) {
            if(activity.footerView != null){
                activity.footerView.setVisibility(View.GONE);
            }
            switch (listResult.getStat()) {
                case 1:
                    // Paging stops when the server returns no new cursor (empty, "0" or unchanged)
                    // or a short page. For example, with pageSize "10" and 7 orders returned,
                    // hasMore becomes false. pageSize must parse as an int.
                    if (TextUtils.isEmpty(listResult.getSinceId())
                                    || activity.sinceId.equals(listResult.getSinceId())
                                    || "0".equals(listResult.getSinceId())
                                    || CommonUtils.sizeOf(listResult.getOrders()) < Integer.parseInt(activity.pageSize)) {
                        activity.hasMore = false;
                    }
                    // sinceId takes the server's value in every success case, including an empty
                    // or "0" one.
                    activity.sinceId = listResult.getSinceId();
                    LogUtil.logDebug("OrderListActivity", "sinceId:" + activity.sinceId);
                    //填充内容
                    if (listResult.getOrders() == null
                                    || listResult.getOrders().size() <= 0) {
                        // An empty pull ends the refresh and clears the old list.
                        if (activity.loadMode == LoadMode.PULL) {
                            activity.ordersListView.onRefreshComplete();
                            if (activity.result.getOrders() != null) {
                                activity.result.getOrders().clear();
                            }
                            if (activity.adapter != null) {
                                activity.adapter.notifyDataSetChanged();
                            }
                        }
                        // An empty page shows the no-order view after a clearing pull or when
                        // nothing was listed before. Otherwise orders are already on screen, and
                        // only a toast appears.
                        if (activity.result.getOrders() == null
                                        || activity.result.getOrders().size() <= 0) {
                            //无内容
                            activity.showContent();
                            activity.noOrderView.setVisibility(View.VISIBLE);
                            activity.ordersListView.setVisibility(View.GONE);
                        } else {
                            //没有更多
                        	ToastUtil.makeToast(activity, "您没有更多订单了",
                                            ToastUtil.lengthShort).show();
                        }
                    } else {
                        activity.showContent();
                        activity.noOrderView.setVisibility(View.GONE);
                        activity.ordersListView.setVisibility(View.VISIBLE);

                        // A pull replaces the whole list with this page. Tap and scroll loads
                        // append to the existing list, or adopt this page when no list exists yet.
                        if (activity.loadMode == LoadMode.PULL) {
                            activity.ordersListView.onRefreshComplete();
                            activity.result.setOrders(listResult.getOrders());
                        } else {
                            if (activity.result.getOrders() == null) {
                                activity.result.setOrders(listResult.getOrders());
                            } else {
                                activity.result.getOrders().addAll(listResult.getOrders());
                            }
                        }

                        // The adapter is created lazily, then always pointed at result's current
                        // list, because a pull may have set a new list object.
                        if(activity.adapter == null){
                        	activity.adapter = new OrderListAdapter(activity);
                        	activity.ordersListView.setAdapter(activity.adapter);
                        }
                        activity.adapter.orders = activity.result.getOrders();
                        activity.adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    String errorMsg = !TextUtils.isEmpty(listResult.getMsg()) ? listResult.getMsg()
                                    : "加载失败~";
                    // A failed status replaces the screen with an error view only when nothing is
                    // listed; if orders are shown they stay, and no message appears.
                    if (activity.adapter == null
                                    || activity.adapter.getCount() <= 0) {
                    	activity.showErrorView(errorMsg, new RetryClickListener(activity));
                    }
                    if (activity.loadMode == LoadMode.PULL) {
                        activity.ordersListView.onRefreshComplete();
                        // Puts back the cursor that OrderListRefreshListener saved before setting
                        // sinceId to "0", so a failed pull leaves paging where it was.
                        activity.sinceId = activity.filter;
                    }
                    break;
            }
        } else {
            // For a null result the message comes from ExceptionHandler, with unknow_exception as
            // the fallback text.
            String errorMsg = ExceptionHandler.handleException(activity, e,
                            activity.getString(R.string.unknow_exception), false);
            if (activity.adapter != null && activity.adapter.getCount() > 0) {
                ToastUtil.makeToast(activity, errorMsg, ToastUtil.lengthLong).show();
            } else {
            	activity.showErrorView(errorMsg, new RetryClickListener(activity));
            }
            if (activity.loadMode == LoadMode.PULL) {
                activity.ordersListView.onRefreshComplete();
                activity.sinceId = activity.filter;
            }
        }
    }

}
