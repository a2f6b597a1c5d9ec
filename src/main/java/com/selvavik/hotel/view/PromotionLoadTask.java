package com.selvavik.hotel.view;

import android.location.Location;

import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.model.BrandPromotionItem;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * Loads the hotels of a brand deal around the deals' location and shows them on the deal's map.
 */
final class PromotionLoadTask extends AsyncDialogTask<HotelSearchResult> {
	final BrandPromotionItem item;
	final Location location;
	final String cityName;

	PromotionLoadTask(CheapHotelsActivity activity, BrandPromotionItem item, Location location, String cityName) {
		super(activity, "正在加载...");
		this.item = item;
		this.location = location;
		this.cityName = cityName;
	}

	@Override
	protected HotelSearchResult requestData() {
		// the deal's hotels are those of its brand
		HotelSearchResult deal = new HotelSearchResult();
		deal.setTitle(item.getTitle());
		deal.setType(item.getType());
		deal.setGroupNames(item.getBrand());
		return NearbyHotelTask.search(location, deal);
	}

	@Override
	protected void postResult(HotelSearchResult result) {
		if (result == null) {
			ToastUtil.showErrorToast(context, null, exception);
			return;
		}
		if (result.getHotels().isEmpty()) {
			ToastUtil.showToast(context, cityName + "附近暂无该品牌的特惠酒店");
			return;
		}
		CheapHotelMapActivity.launch(context, result, location);
	}

	final void execute() {
		TaskExecutor.execute(this);
	}
}
