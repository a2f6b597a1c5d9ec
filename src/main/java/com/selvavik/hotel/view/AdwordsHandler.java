package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvavik.hotel.model.SearchAdBean;

import java.util.List;

/**
 * Maps message codes from AdwordsActivity's background work onto UI updates for that activity.
 */
final class AdwordsHandler extends Handler {
	final AdwordsActivity activity;

	AdwordsHandler(AdwordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.searchAdBean = (SearchAdBean) msg.obj;
			// searchAdBean is overwritten even when empty. The popup is only dismissed and results
			// only shown when the list has entries.
			if (activity.searchAdBean != null && activity.searchAdBean.result != null
					&& activity.searchAdBean.result.size() > 0
					&& !activity.searchAdBean.result.isEmpty()) {

				activity.popupWindow.dismiss();

				AdwordsActivity.showSearchResult(activity, activity.searchAdBean);
			}
			break;
		case 2:
			// A null list leaves the progress layout visible.
			activity.adList = (List) msg.obj;
			if (activity.adList != null) {

				activity.progressLayout.setVisibility(View.GONE);
				activity.leftContentView.setVisibility(View.VISIBLE);
				activity.contentFrame.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			activity.progressBar.setVisibility(View.GONE);
			activity.errorInfoView.setVisibility(View.VISIBLE);
			activity.errorInfoView
					.setOnClickListener(new ViewSwitchClickListener(this));
			break;
		// Results are appended to the existing searchAdBean.result, so a case 1 message must have set
		// searchAdBean first.
		case 200:
			SearchAdBean mapAdbean = (SearchAdBean) msg.obj;
			activity.pendingSearch = "byMap";
			activity.searchAdBean.result.addAll(mapAdbean.result);
			activity.searchListView.removeFooterView(activity.footerView);
			activity.adapter.notifyDataSetChanged();
			break;
		case 4:
			activity.searchListView.removeFooterView(activity.footerView);
			break;
		}
	}
}
