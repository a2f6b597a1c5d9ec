/*
 * Background thread that records a chosen city as a recent city. It checks the recent list from
 * CityDbUtils for a city with the same name. When none matches and the name differs from the
 * located city, it stores the name in the search history, inserts the city under the recent-city
 * header, and trims the stored recent entries. Any exception is logged and dropped.
 */
package com.selvavik.hotel.view;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.selvavik.hotel.data.CityDbUtils;
import com.selvavik.hotel.data.InnmallDbHelper;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.utility.CityUtils;
import com.selvavik.hotel.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

final class HistoryUpdateThread extends Thread
{
    final CityListActivity activity;
    final City city;

    HistoryUpdateThread(CityListActivity cityListActivity, City city)
    {
	super();
	activity = cityListActivity;
	this.city = city;
    }

    @Override
    public final void run()
    {
	super.run();
	if (this.city != null)
	{
	    try
	    {
		if (!TextUtils.isEmpty(this.city.cityName))
		{
		    InnmallApp app = InnmallApp.getInstance();
		    String cityName = this.city.cityName;
		    List<City> recentCities = CityDbUtils.queryRecentCities(app);
		    boolean found = false;
		    // Scans until the first name match and skips entries whose cityName is null.
		    for (int j = 0; j < recentCities.size(); j++)
		    {
			if ((recentCities != null) && (recentCities.get(j).cityName != null))
			{
			    found = recentCities.get(j).getName().equals(cityName);
			    if (found)
				break;
			}
		    }
		    // A city whose name equals the current location's city is never added.
		    if ((!found) && ((this.activity.location == null) || (!TextUtils.equals(this.city.cityName, this.activity.location.getCity()))))
		    {
			// This header marks the row as a recent city, and the trim query below selects rows by
			// the same text.
			this.city.header = "最近访问的城市";
			CityUtils.addSearchHistory(InnmallApp.getInstance(), this.city.cityName);
			CityDbUtils.insertCity(InnmallApp.getInstance(), this.city);
			InnmallApp context = InnmallApp.getInstance();
			// more than two recent cities: remove the first stored entry
			if (CityDbUtils.queryRecentCities(context).size() > 2)
			{
			    SQLiteDatabase database = InnmallDbHelper.getInstance(context).getWritableDatabase();
			    Cursor cursor = database.rawQuery("select _id from city where cityName is not null and header = ?", new String[] { "最近访问的城市" });
			    List<Integer> ids = new ArrayList<Integer>();
			    while (cursor.moveToNext())
				ids.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
			    // The query has no ORDER BY, so the deleted row is the first one the cursor
			    // returns.
			    database.execSQL("delete from city where _id = " + ids.get(0).toString());
			    cursor.close();
			}
		    }
		}
	    }
	    catch (Exception e)
	    {
		LogUtil.logError("selectcity", "upDateHistory error:" + e);
	    }
	}
    }
}
