/*
 * Handles a click on a direct-location row of the centre list for one fixed position. It parses
 * the entry's quoted coordinate string into the fragment's selectedLocation, logs the choice, sets
 * it as the activity result, sends click feedback and saves it as a recent location. With a search
 * option set it then starts the hotel search with that location, otherwise it finishes the
 * activity; either way a top-to-bottom exit animation follows.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.AdwordsFeedBack;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;

/**
 * 运营位CenterFragment 右则ItemClick
 */
final class AdwordsCenterLocationClickListener implements View.OnClickListener
{
	final AdwordsSubMainAdapter adapter;
	final int position;
	
	AdwordsCenterLocationClickListener(final AdwordsSubMainAdapter adapter, final int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent();
		String location = adapter.result.results.get(this.position).location;
		// The last two characters are dropped, the rest is split on commas, and the first two
		// parts lose their double quotes, so "30.25","120.16" followed by two more characters
		// yields 30.25 and 120.16; the shortened string is also what sendFeedback receives.
		location = location.substring(0, location.length() - 2);
		String parts[] = location.split(",");
		adapter.fragment.selectedLocation = new InnLocation();
		String latitude = parts[0].replace("\"", "");
		String longitude = parts[1].replace("\"", "");
		String name = "";
		// The name stays empty only when the list is empty; it is used both in the log event and
		// as the location's address.
		if (CommonUtils.sizeOf(adapter.result.results) > 0)
		{
			name = adapter.result.results.get(this.position).name;
		}
		EventLogger.logEvent("selectlocation_direct",
		        EventLogger.params("location", name, "locationprofile",
		                adapter.result != null ? adapter.result.title : ""));
		adapter.fragment.selectedLocation.setAddress(name);
		adapter.fragment.selectedLocation.setCity(adapter.fragment.cityName);
		adapter.fragment.selectedLocation.setLatitude(Double.parseDouble(latitude));
		adapter.fragment.selectedLocation.setLongitude(Double.parseDouble(longitude));
		
		intent.putExtra("inLocation", adapter.fragment.selectedLocation);
		adapter.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
		// 发送 点击 通知
		adapter.fragment.sendFeedback(new AdwordsFeedBack(), adapter.fragment.selectedLocation, adapter.result.results.get(this.position).name, location, position);
		// 保存搜索地址到最近搜索列表。
		AdwordsCenterFragment.saveRecentLocation(adapter.fragment.selectedLocation.getAddress(), adapter.fragment.selectedLocation);
		// The branch depends on the static searchOption shared through AdwordsCenterFragment,
		// which here also receives the new location.
		if (AdwordsCenterFragment.searchOption != null && adapter.fragment.selectedLocation != null)
		{
			AdwordsCenterFragment.searchOption.loc = adapter.fragment.selectedLocation;
			// 标记 已经定位
			adapter.fragment.selectedLocation.setType(3);
			HotelSearchActivity.startWithLocation(adapter.fragment.getActivity(), AdwordsCenterFragment.searchOption, adapter.fragment.selectedLocation);
		}
		else
		{
			AdwordsCenterFragment.finishActivity(adapter.fragment.getActivity());
		}
		ActivityAnim.overrideTransition(adapter.fragment.getActivity(), R.anim.activity_nochange, R.anim.activity_top2bottom);
	}
}
