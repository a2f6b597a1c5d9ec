package com.selvavik.hotel.view;

import android.view.View;
import android.widget.ArrayAdapter;

import com.selvavik.hotel.ActivitiesDialog.GetActivityListResult;
import com.selvavik.hotel.model.HotelPromotion;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

import java.util.ArrayList;

/**
 * Shows the loaded campaigns as the list's promotions, or the error with a retry.
 */
final class ActivityListTaskListener implements TaskResultListener<GetActivityListResult>, View.OnClickListener {
	final ActivityListActivity activity;

	ActivityListTaskListener(ActivityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskComplete(GetActivityListResult result, AsyncDialogTask task, Exception exception) {
		if (result == null || result.getStat() != 1 || result.item == null) {
			activity.netContainer.showError(exception == null && result != null ? result.getMsg() : null, this);
			return;
		}
		activity.promotions = new ArrayList<HotelPromotion>();
		for (GetActivityListResult.ActivityListShow item : result.item) {
			HotelPromotion promotion = new HotelPromotion();
			promotion.setId(item.id);
			promotion.setTitle(item.homePageText);
			promotion.setPicUrl(item.intro_img);
			promotion.setTarget(item.url);
			activity.promotions.add(promotion);
		}
		if (activity.promotions.isEmpty()) {
			activity.netContainer.showError("暂无优惠活动", null);
			return;
		}
		activity.netContainer.hideError();
		activity.contentView.setVisibility(View.VISIBLE);
		activity.activityListView.setAdapter(new ArrayAdapter<HotelPromotion>(activity,
				android.R.layout.simple_list_item_1, activity.promotions) {
			@Override
			public View getView(int position, View convertView, android.view.ViewGroup parent) {
				android.widget.TextView view = (android.widget.TextView) super.getView(position, convertView, parent);
				view.setText(getItem(position).getTitle());
				return view;
			}
		});
		activity.activityListView.setOnItemClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		activity.netContainer.showLoading();
		activity.loadActivities();
	}
}
