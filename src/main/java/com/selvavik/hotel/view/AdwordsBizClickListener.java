/*
 * Handles a tap on a row of the list backed by Adwords_Siz.historyAdapter. It turns the row's
 * location string into an InnLocation and returns it to the caller as the RESULT_OK extra
 * "inLocation". It then reports the choice and saves the place to history. When a search option is
 * present, it also starts a hotel search with that location and closes the screen.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsFeedBack;
import com.selvavik.hotel.model.AdwordsSizBean;

final class AdwordsBizClickListener implements AdapterView.OnItemClickListener {
    final Adwords_Siz adwords;

    AdwordsBizClickListener(Adwords_Siz adwords) {

        this.adwords = adwords;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        AdwordsSizBean.Results.Bizs data = ((AdwordsSizBean.Results.Bizs) adwords.historyAdapter.getItem(position));
        intent = new Intent();
        // The location is expected as "latitude,longitude": for "30.25,120.16", index 0 gives
        // latitude 30.25 and index 1 gives longitude 120.16.
        String latLng[] = data.location.split(",");
        InnLocation loc = new InnLocation();
        loc.setLatitude(Double.parseDouble(latLng[0]));
        loc.setLongitude(Double.parseDouble(latLng[1]));
        loc.setCity(adwords.searchOption.loc.getCity());
        loc.setAddress(data.name);
        intent.putExtra("inLocation", loc);
        adwords.setResult(Activity.RESULT_OK, intent);
        Adwords_Siz.sendFeedBack(adwords, new AdwordsFeedBack(), adwords.city.cityName, adwords.bizBean, position, adwords.searchOption);
        Adwords_Siz.saveHistoryLocation(data.name, loc);

        // The new location replaces the search option's old one; its city was copied from that old
        // location above.
        if ((adwords.searchOption != null)) {
            adwords.searchOption.loc = loc;
            adwords.searchOption.loc.setType(3);
            HotelSearchActivity.start(adwords, adwords.searchOption);
            adwords.closeActivity();
        }
    }
}
