/*
 * Completes an order delete started from the list. On stat 1 it shows a success toast and removes
 * the order from the activity's result list. Any other stat shows the server message or a generic
 * retry text, and a null result goes to ExceptionHandler.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.ArrayList;

/** 
 * 删除处理
 */
final class OrderListDeleteCallback implements TaskResultListener {

	final OrderListActivity activity;
	final Order order;
	OrderListDeleteCallback(OrderListActivity orderListActivity, Order order){
		this.activity = orderListActivity;
		this.order = order;
	}
	
	@Override
    public final void onTaskComplete(Object result, AsyncDialogTask task,
                    Exception e) {
        BaseModel deleteInfo = (BaseModel) result;
        if (deleteInfo != null) {
            int status = deleteInfo.getStat();
            if (status == 1) {
                ToastUtil.makeToast(activity.asContext(), "删除订单成功", ToastUtil.lengthShort).show();
                ArrayList<Order> orders = activity.result.getOrders();
                if(orders != null){
                	// remove matches by equals. OrderListPageCallback gives this same list object
                	// to the adapter, so notifying the adapter is enough to drop the row.
                	orders.remove(order);
                	activity.adapter.notifyDataSetChanged();
                }
            } else {
            	// A non-empty msg is shown for the long duration; an empty one falls back to a
            	// short generic error toast.
            	if(!TextUtils.isEmpty(deleteInfo.getMsg())){
            		ToastUtil.makeToast(activity.asContext(), deleteInfo.getMsg(), ToastUtil.lengthLong).show();
            	}else {
            		ToastUtil.makeToast(activity.asContext(), "出现错误，请稍后重试", ToastUtil.lengthShort).show();
            	}
            }
        } else {
            // A null result means the task failed, so e is passed on with unknow_exception as the
            // fallback message.
            ExceptionHandler.handleException(activity.asContext(), e, R.string.unknow_exception);
        }
    }

}
