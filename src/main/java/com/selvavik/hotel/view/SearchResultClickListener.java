/*
 * Returns a tapped search result as "city" with RESULT_OK. onItemClickWithResults stores the list
 * that positions index into, then delegates to onItemClick. A result is recorded as recent through
 * startCityThread when its fields pass the null check. With an empty scene the activity closes;
 * otherwise searchOption gets from "2" and the city's location, and CalendarSingleActivity opens.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.data.CityDbUtils;
import com.selvavik.hotel.utility.ActivityAnim;

import java.util.List;

public final class SearchResultClickListener
  implements AdapterView.OnItemClickListener
{
  /**
   * Must be set by onItemClickWithResults before onItemClick runs, because the list position
   * indexes it directly.
   */
  List<CityDbUtils.SearchCity> searchResults;
  final CityListActivity activity;

  public SearchResultClickListener(CityListActivity cityListActivity)
  {
    this.activity = cityListActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent();
    CityDbUtils.SearchCity searchCity = this.searchResults.get(position);
    intent.putExtra("city", searchCity);
    // startCityThread runs only for results whose text fields are all non-null.
    if (((searchCity.header != null) && (searchCity.cityName != null) && (searchCity.latitude != null) && (searchCity.longitude != null) && (searchCity.isProvCapital + "" != null) && (searchCity.PY_Sample != null) && (searchCity.pinyin != null)))
      CityListActivity.startCityThread(this.activity, searchCity);
    if (this.activity.searchOption != null)
      this.activity.searchOption.from = "2";
    this.activity.setResult(Activity.RESULT_OK, intent);
    // The activity's scene decides between closing and continuing, whether or not searchOption
    // exists.
    if (TextUtils.isEmpty(this.activity.scene))
    {
      this.activity.closeActivity();
    }
    else
    {
      if (this.activity.searchOption != null)
        this.activity.searchOption.from = "2";
      if ((this.activity.searchOption != null) && (searchCity != null))
        this.activity.searchOption.loc = CityListActivity.cityToLocation(searchCity);
      // CalendarSingleActivity.start receives searchOption even when it is null.
      CalendarSingleActivity.start(this.activity, this.activity.searchOption, searchCity);
      ActivityAnim.enterFromLeft(this.activity);
    }
  }

  public final void onItemClickWithResults(AdapterView<?> parent, View view, int position, long id, List<CityDbUtils.SearchCity> results)
  {
    this.searchResults = results;
    onItemClick(parent, view, position, id);
  }
}
