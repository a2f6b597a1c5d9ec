/*
 * Builds a City from the tapped child of groupedCities, where group order follows the map's key
 * order, and returns it as the activity result. Group 0 is special: with a known location, its
 * first child returns the location as "currentCity" and the others return the location's city
 * name. Afterwards the activity either closes or, when scene is set, goes on to
 * CalendarSingleActivity with the city.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.selvavik.hotel.model.City;
import com.selvavik.hotel.utility.ActivityAnim;

import java.util.ArrayList;

/**
 * Handles taps on a city in the grouped list and returns the choice with RESULT_OK.
 */
final class CityChildClickListener
  implements ExpandableListView.OnChildClickListener
{
  final CityListActivity activity;

  private CityChildClickListener(CityListActivity cityListActivity)
  {
    this.activity = cityListActivity;
  }

  /**
   * The byte argument is ignored and only gives outside code a way to reach the private
   * constructor.
   */
  CityChildClickListener(CityListActivity cityListActivity, byte unused)
  {
    this(cityListActivity);
  }

  @Override
  public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
  {
    // The group index maps to a key through this keySet copy, so groupPosition 2 picks the third
    // key in the map's iteration order.
    ArrayList keys = new ArrayList(this.activity.groupedCities.keySet());
    City city = new City();
    city.cityName = this.activity.groupedCities.get(keys.get(groupPosition)).get(childPosition).getName();
    city.pinyin = this.activity.groupedCities.get(keys.get(groupPosition)).get(childPosition).getPinyi();
    city.latitude = this.activity.groupedCities.get(keys.get(groupPosition)).get(childPosition).latitude;
    city.longitude = this.activity.groupedCities.get(keys.get(groupPosition)).get(childPosition).longitude;
    Intent intent = new Intent();
    if (groupPosition == 0)
    {
      // With no location, group 0 sets RESULT_OK with an empty intent.
      if (this.activity.location != null)
      {
        if (childPosition == 0)
        {
          intent.putExtra("currentCity", this.activity.location);
        }
        else
        {
          // This keeps the tapped child's pinyin and coordinates but replaces the name with the
          // located city's name.
          city.cityName = this.activity.location.getCity();
          intent.putExtra("city", city);
        }
      }
      this.activity.setResult(Activity.RESULT_OK, intent);
    }
    else
    {
      intent.putExtra("city", city);
      this.activity.setResult(Activity.RESULT_OK, intent);
      // Only picks from groups other than 0 are recorded as recent cities.
      CityListActivity.startCityThread(this.activity, city);
    }
    this.activity.closeActivity();
    if (TextUtils.isEmpty(this.activity.scene))
    {
      this.activity.closeActivity();
    }
    else
    {
      // searchOption must be non-null whenever scene is non-empty, since it is dereferenced here.
      this.activity.searchOption.loc = CityListActivity.cityToLocation(city);
      CalendarSingleActivity.start(this.activity, this.activity.searchOption, city);
      ActivityAnim.enterFromLeft(this.activity);
    }
    return false;
  }
}
