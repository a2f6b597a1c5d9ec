/*
 * Receives the order-query result and applies it to the detail screen, first ending the
 * pull-to-refresh animation. An order with stat 1 replaces the activity's order and is marked
 * non-local and changed. It may trigger the review prompt, and the views are rebuilt. A failed
 * stat or a null result shows a toast or error message. It also offers a retry when contentView3
 * is not yet visible.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.GoMarketDialog;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.widget.ToastUtil;

final class QueryOrderCallback implements TaskResultListener {

    final OrderDetailActivity activity;

    QueryOrderCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception e)
    {
        Order order = (Order) result;
        this.activity.scrollView.onRefreshComplete();
        if (order != null) {
            if (order.getStat() == 1) {
                this.activity.order = order;
                this.activity.order.setLocalOrder(false);
                this.activity.orderChanged = true;
                // The review prompt is considered only for status 0 and when orders holds more
                // than two entries.
                if ((this.activity.order.getStatus() == 0) && (this.activity.orders != null) && (this.activity.orders.size() > 2)) {
                    String today = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
                    String lastShownDay = PrefsUtil.getSetting(InnmallApp.getInstance(), "show_review_dialog_day", "");
                    try {
                        // The prompt opens when no day has been saved or the gap is over ten days.
                        // A gap of 10 does not trigger it and a gap of 11 does, and today is saved
                        // first.
                        if ((TextUtils.isEmpty(lastShownDay)) || (DateTimeUtil.daysBetween(lastShownDay, today, "yyyy-MM-dd") > 10)) {
                            PrefsUtil.putSetting(InnmallApp.getInstance(), "show_review_dialog_day", today);
                            GoMarketDialog.start(this.activity.asContext());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                this.activity.initViews(true);
                // A config order with no web task yet starts one web query and shows the refresh
                // indicator while it runs.
                if ((this.activity.webTask == null) && (this.activity.order.isConfigOrder())) {
                    this.activity.queryWebOrder(true, false);
                    this.activity.scrollView.setRefreshing();
                }
                return;
            }

            String errorMsg = order.getMsg();
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = "查询失败";
            }
            ToastUtil.makeToast(this.activity, errorMsg, ToastUtil.lengthShort).show();
            // Once contentView3 is visible, the existing content stays and only the toast reports
            // the failure.
            if (this.activity.contentView3.getVisibility() != View.VISIBLE) {
                this.activity.netContainer2.showError(errorMsg, new RetryQueryClickListener(this.activity));
            }
        }
        else {
            // The message returned by handleException is the one shown in the error view.
            String msg = ExceptionHandler.handleException(this.activity, e, false);
            if (this.activity.contentView3.getVisibility() != View.VISIBLE) {
                this.activity.netContainer2.showError(msg, new RetryQueryClickListener(this.activity));
            }
        }
    }
}
