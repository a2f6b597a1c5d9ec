/*
 * Turns a tap on a business-area row into a chosen location: the entry's comma-separated
 * coordinates become an InnLocation in the current search city, which is set as the activity
 * result, reported through sendFeedBack and saved to history. When a search option exists, the
 * location becomes the search location, the hotel search screen opens and this screen closes.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.model.AdwordsFeedBack;

/**
 * 运营位列表条目点击
 */
final class AdwordsBizItemClickListener implements AdapterView.OnItemClickListener
{
	final Adwords_Biz activity;

	AdwordsBizItemClickListener(Adwords_Biz act)
	{
		activity = act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		AdwordsBizBean.Results.Bizs bizs = (AdwordsBizBean.Results.Bizs) activity.historyAdapter.getItem(position);
		Intent resultIntent = new Intent();
		// location must hold latitude then longitude separated by a comma, e.g. "30.25,120.16"
		// gives latitude 30.25 and longitude 120.16.
		String[] location = bizs.location.split(",");
		InnLocation innLocation = new InnLocation();
		innLocation.setLatitude(Double.parseDouble(location[0]));
		innLocation.setLongitude(Double.parseDouble(location[1]));
		innLocation.setCity(activity.searchOption.loc.getCity());
		innLocation.setAddress(bizs.name);
		resultIntent.putExtra("inLocation", innLocation);
		activity.setResult(Activity.RESULT_OK, resultIntent);

		Adwords_Biz.sendFeedBack(activity, new AdwordsFeedBack(), activity.city.cityName, activity.bizBean, position,
		        activity.searchOption);
		// 保存最近搜索历史
		Adwords_Biz.saveHistoryLocation(bizs.name, innLocation);
		 if (activity.searchOption != null)
		 {
			 activity.searchOption.loc = innLocation;
			 activity.searchOption.loc.setType(3);
			 HotelSearchActivity.start(activity, activity.searchOption);
			 activity.closeActivity();
		 }
	}
}
