/*
 * Handles taps on the current-location entry, driven by the text shown on it, which
 * onClickWithText stores before calling onClick. The retry text restarts locating and shows the
 * locating text. The locating text itself does nothing. Any other text returns the activity's
 * location as "currentCity", then goes on to CalendarSingleActivity or closes the activity.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvavik.hotel.utility.ActivityAnim;

public final class LocationClickListener
  implements View.OnClickListener
{
  /**
   * Must be set by onClickWithText before onClick runs, because onClick reads it straight away.
   */
  CharSequence text;
  final CityListActivity activity;

  public LocationClickListener(CityListActivity cityListActivity)
  {
    this.activity = cityListActivity;
  }

  @Override
  public final void onClick(View view)
  {
    if ("定位失败,请重试".equals(this.text.toString()))
    {
      this.activity.currentCity.cityName = "正在定位...";
      // The coordinates are cleared to empty strings while a new fix is pending.
      this.activity.currentCity.latitude = "";
      this.activity.currentCity.longitude = "";
      this.activity.startLocating();
      this.activity.groupAdapter.notifyDataSetChanged();
    }
    else if (!"正在定位...".equals(this.text.toString()))
    {
      Intent intent = new Intent();
      intent.putExtra("currentCity", this.activity.location);
      this.activity.setResult(Activity.RESULT_OK, intent);
      if (this.activity.searchOption != null)
      {
        // A location pick sets from to "1", where SearchResultClickListener uses "2".
        this.activity.searchOption.from = "1";
        CalendarSingleActivity.start(this.activity, this.activity.searchOption, CityListActivity.locationToCity(this.activity.location));
        ActivityAnim.enterFromLeft(this.activity);
      }
      else
      {
        this.activity.closeActivity();
      }
    }
  }

  public final void onClickWithText(View view, CharSequence text)
  {
    this.text = text;
    onClick(view);
  }
}
