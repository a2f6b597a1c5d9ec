/*
 * Completes the choice of a location from an ad-word list item. It sets the city on the chosen
 * location from the lookup result, returns the location and site name to the caller through the
 * result intent, saves it as a recent location and sends feedback. When the activity has a search
 * option it also starts a hotel search with that location, and on every path it closes the
 * activity.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsFeedBack;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.LogUtil;

final class SearchLocationCallback implements TaskResultListener {
	/**
	 * These values are captured from the clicked item when the lookup starts and used once it
	 * completes.
	 */
	final AdwordsFeedBack feedBack;
	final String keyword;
	final Intent intent;
	final int flag;
	final AdwordsItemClickListener owner;
	final InnLocation location;
	final String siteName;
	final String cityCode;

	SearchLocationCallback(AdwordsItemClickListener owner, InnLocation location, Intent intent, String siteName, AdwordsFeedBack feedBack, String keyword, String cityCode, int flag) {
		this.owner = owner;
		this.location = location;
		this.intent = intent;
		this.siteName = siteName;
		this.feedBack = feedBack;
		this.keyword = keyword;
		this.cityCode = cityCode;
		this.flag = flag;
	}

	@Override
	public final void onTaskComplete(Object result, AsyncDialogTask task, Exception error) {
		InnLocation data = (InnLocation) result;
		String tempCityName;
		// If the lookup gave no city, the activity's own city name is used when it is non-empty;
		// otherwise the location keeps its current city.
		if (data == null || data.getCity() == null) {
			if (!TextUtils.isEmpty(this.owner.activity.cityName)) {
				this.location.setCity(this.owner.activity.cityName);
			}
		} else {
			tempCityName = data.getCity();
			// drop the trailing city suffix
			if (tempCityName.contains("市")) {
				// This removes the last character; for example, a lookup city of 上海市 becomes 上海
				// before it is compared with the activity's city name.
				tempCityName = tempCityName.substring(0, tempCityName.length() - 1);
			}
			if (this.owner.activity.cityName.equals(tempCityName)) {
				tempCityName = this.owner.activity.cityName;
			}
			this.location.setCity(tempCityName);
			LogUtil.logDebug("city", "city:" + this.owner.activity.cityName + "qqCity:" + tempCityName);
		}
		this.intent.putExtra("inLocation", this.location);
		if (!TextUtils.isEmpty(this.siteName)) {
			this.intent.putExtra("sitename", this.siteName);
		}
		// RESULT_OK carries the chosen location back to the caller.
		this.owner.activity.setResult(Activity.RESULT_OK, this.intent);
		AdwordsActivity.saveRecentLocation(this.siteName, this.location);
		AdwordsActivity.sendFeedback(this.owner.activity, this.feedBack, this.location, this.keyword, this.siteName, this.cityCode, this.flag, this.owner.activity.scene);
		if (!(this.owner.activity.searchOption == null || this.location == null)) {
			// Type 3 is set only on this path, just before the hotel search starts.
			this.location.setType(3);
			HotelSearchActivity.startWithLocation(this.owner.activity, this.owner.activity.searchOption, this.location);
		}
		this.owner.activity.closeActivity();
	}
}
