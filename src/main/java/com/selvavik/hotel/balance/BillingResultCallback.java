/*
 * Routes a billing list task result. A stat of 1 posts the model on the event bus for
 * AccountDetailsActivity.onEventMainThread; any other stat hides the footer, ends any pull refresh
 * and shows the model's message as a long toast.
 */
package com.selvavik.hotel.balance;

import android.widget.Toast;

import com.selvavik.hotel.model.BillingListModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class BillingResultCallback implements TaskResultListener {
	
	final AccountDetailsActivity activity;
	
	BillingResultCallback(AccountDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTaskComplete(Object stickByTag, AsyncDialogTask task, Exception ex) {
		BillingListModel model = (BillingListModel) stickByTag;
		if (model.getStat() == 1) {
			de.greenrobot.event.EventBus.getDefault().post(new BillingListHolder(model));
		} else {
			activity.hideFooter();
			if (activity.listView.isRefreshing())
				activity.listView.onRefreshComplete();

			Toast.makeText(activity.asInnActivity(), model.getMsg(), Toast.LENGTH_LONG).show();
		}
	}
}
