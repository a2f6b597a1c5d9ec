/*
 * Handles a tap on one suggestion row: it reads the row at the tapped position from the bean's
 * result list, builds an InnLocation from the row's site name and its comma-separated location
 * string, and stores the row's tag on the activity. Without a network connection it returns the
 * location as the activity result, opens a hotel search when a search option is set, and closes
 * the activity. Otherwise it starts a LocationQueryTask without a dialog, and
 * SearchLocationCallback continues from the query result with the same intent and location
 * objects.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.AdwordsFeedBack;
import com.selvavik.hotel.model.SearchAdBean;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.CommonUtils;

final class AdwordsItemClickListener implements AdapterView.OnItemClickListener
{
	final AdwordsActivity activity;
	final SearchAdBean bean;

	AdwordsItemClickListener(AdwordsActivity activity, SearchAdBean searchAdBean)
	{
		this.activity = activity;
		this.bean = searchAdBean;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		AdwordsFeedBack adwordsFeedBack = new AdwordsFeedBack();
		Intent intent = new Intent();
		String location = bean.result.get(position).location;
		// The location text is split on commas, with index 0 read as latitude and index 1 as
		// longitude, so "31.2,121.5" gives 31.2 and 121.5; a string without a comma or with a
		// non-numeric part throws here, before any branch runs.
		String[] coordinates = location.split(",");
		InnLocation innLocation = new InnLocation();
		String sitename = bean.result.get(position).sitename;
		innLocation.setAddress(sitename);
		double latitude = Double.parseDouble(coordinates[0]);
		double longitude = Double.parseDouble(coordinates[1]);
		innLocation.setLatitude(latitude);
		innLocation.setLongitude(longitude);
		// The tag is stored before the branch, so it is set both when the result is returned at
		// once and when it is returned after the query.
		this.activity.searchTag = bean.result.get(position).tag;
		String source = bean.result.get(position).source;
		EventLogger.logEvent("searchlocation", EventLogger.buildParams("location", sitename));
		if (!CommonUtils.isNetworkConnected(this.activity))
		{
			intent.putExtra("inLocation", innLocation);
			if (!TextUtils.isEmpty(sitename))
			{
				intent.putExtra("sitename", sitename);
			}
			// With a search option set, the type becomes 3 and the search opens directly.
			this.activity.setResult(Activity.RESULT_OK, intent);
			if (this.activity.searchOption != null)
			{
				innLocation.setType(3);
				HotelSearchActivity.startWithLocation(this.activity, this.activity.searchOption, innLocation);
			}
			this.activity.closeActivity();
			return;
		}
		// Exceptions while creating or submitting the task are only printed, and the activity
		// stays open.
		try
		{
			LocationQueryTask locationQueryTask = new LocationQueryTask(this.activity, this.activity, latitude, longitude);
			locationQueryTask.setShowDialog(false);
			locationQueryTask.addResultListener(new SearchLocationCallback(this, innLocation, intent, sitename, adwordsFeedBack, source, location, position));
			TaskExecutor.getInstance();
			TaskExecutor.execute(locationQueryTask);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
