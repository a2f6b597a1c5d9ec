/*
 * Handles taps in the sub-info list shown under a selected centre category. The tapped string is
 * logged, then trimmed and split into an address and a coordinate pair that fill the fragment's
 * selectedLocation, which is set as the activity result, sent as feedback, saved to recent
 * locations and, with a search option, used to start the hotel search; otherwise the activity
 * finishes. The constructor's position names the category, the click's position the sub-item.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.AdwordsFeedBack;
import com.selvavik.hotel.utility.ActivityAnim;

/**
 * 运营位CenterFragment 右边ItemClick
 */
final class AdwordsSubInfoItemClickListener implements AdapterView.OnItemClickListener
{
	AdwordsSubInfoItemClickListener(AdwordsSubMainAdapter adapter, final int position)
	{
		this.position = position;
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		
		Intent intent = new Intent();
		String location = (String) adapter.fragment.resultAdapter.getItem(position);
		EventLogger.logEvent("selectlocation_direct",
		        EventLogger.params("location", location, "locationprofile",
		                adapter.result != null ? adapter.result.title : ""));
		// The logged value is the untrimmed string; two characters are then cut from each end, so
		// a middle of "West Lake":"30.25,120.16" splits on the colon into address West Lake and
		// coordinates 30.25 and 120.16 once quotes are removed.
		location = location.substring(2, location.length() - 2);
		String parts[] = location.split(":");
		adapter.fragment.selectedLocation = new InnLocation();
		String address = parts[0].replace("\"", "");
		String latLng = parts[1].replace("\"", "");
		String[] coordinates = latLng.split(",");
		
		adapter.fragment.selectedLocation.setAddress(address);
		adapter.fragment.selectedLocation.setCity(adapter.fragment.cityName);
		adapter.fragment.selectedLocation.setLatitude(Double.parseDouble(coordinates[0]));
		adapter.fragment.selectedLocation.setLongitude(Double.parseDouble(coordinates[1]));
		
		intent.putExtra("inLocation", adapter.fragment.selectedLocation);
		adapter.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
		// 发送 点击 通知
		adapter.fragment.sendFeedback(new AdwordsFeedBack(),adapter.fragment.selectedLocation, adapter.result.results.get(this.position).name, location, this.position);
		// 保存到最近搜索列表
		AdwordsCenterFragment.saveRecentLocation(adapter.fragment.selectedLocation.getAddress(), adapter.fragment.selectedLocation);
		
		// The new location is stored into the static searchOption before the search starts.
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
	
	final AdwordsSubMainAdapter adapter;
	final int position;
}
