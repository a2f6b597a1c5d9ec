/*
 * Resolves the tapped suggestion text to a City through CityDbUtils.findCityByName, sets it as the
 * result and records it through startCityThread.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.data.CityDbUtils;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.utility.ActivityAnim;

/**
 * Handles taps on a search suggestion: looks the name up in the city table and returns it with
 * RESULT_OK.
 */
final class CityItemClickListener
  implements AdapterView.OnItemClickListener
{
  final CityListActivity activity;

  CityItemClickListener(CityListActivity cityListActivity)
  {
    this.activity = cityListActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    String name = this.activity.searchAdapter.getItem(position);
    City city = CityDbUtils.findCityByName(InnmallApp.getInstance(), name);
    Intent intent = new Intent();
    intent.putExtra("city", city);
    this.activity.setResult(Activity.RESULT_OK, intent);
    CityListActivity.startCityThread(this.activity, city);
    // With a searchOption, the flow goes on to CalendarSingleActivity and the search box is
    // cleared. The activity still closes when the option's scene is empty, and a null option
    // always closes it.
    if (this.activity.searchOption != null)
    {
      this.activity.searchOption.loc = CityListActivity.cityToLocation(city);
      CalendarSingleActivity.start(this.activity, this.activity.searchOption, city);
      ActivityAnim.enterFromLeft(this.activity);
      this.activity.searchBox.setText("");
    }
    if ((this.activity.searchOption == null) || (TextUtils.isEmpty(this.activity.searchOption.scene)))
      this.activity.closeActivity();
  }
}
