package com.selvavik.hotel.view;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.handler.WaitTask;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.net.error.ErrorHelper;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.protocol.model.FavoriteBean;

import java.util.ArrayList;

/**
 * Loads the user's favourite hotels, all groups in one list, and shows them; an empty list or a
 * failure shows in the error view with a retry.
 */
final class FavoriteLoadCallback implements WaitTask.Callback {

	private final FavoriteList activity;

	FavoriteLoadCallback(FavoriteList activity) {
		this.activity = activity;
	}

	@Override
	public Object run() {
		FavoriteBean bean = JSON.parseObject(ProtocolApi.getMyFavorites(), FavoriteBean.class);
		ArrayList<Hotel> hotels = new ArrayList<Hotel>();
		if (bean != null && bean.result != null) {
			for (FavoriteBean.Result group : bean.result) {
				for (FavoriteBean.Result.Hotels item : group.hotels) {
					Hotel hotel = new Hotel();
					hotel.setHid(item.hid);
					hotel.setName(item.name);
					hotel.setAddress(item.address);
					hotels.add(hotel);
				}
			}
		}
		return hotels;
	}

	@Override
	public void onStart2() {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResult(Object result, Exception error) {
		if (result == null) {
			activity.contentView.setVisibility(View.GONE);
			activity.netContainer.showError(ErrorHelper.getErrorMessage(activity, error), new FavoriteRetryListener(activity));
			return;
		}
		activity.favorites = (ArrayList<Hotel>) result;
		activity.favoriteAdapter = new FavoriteListAdapter(activity, activity.favorites);
		activity.favoriteList.setAdapter(activity.favoriteAdapter);
		if (activity.favorites.isEmpty()) {
			activity.contentView.setVisibility(View.GONE);
			activity.netContainer.showError("您还没有收藏酒店~", new FavoriteRetryListener(activity));
		} else {
			activity.netContainer.hideError();
			activity.contentView.setVisibility(View.VISIBLE);
		}
	}
}
