/*
 * Handles taps in AdwordsActivity's history popup. Every row but the last is a stored site name,
 * and the last row clears the history.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.data.AdWordsHistoryDbUtils;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsFeedBack;

final class HistoryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AdwordsActivity activity;

  HistoryItemClickListener(AdwordsActivity activity)
  {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // With 5 rows, positions 0 to 3 pick an entry and position 4 clears.
    if (position < -1 + parent.getCount())
    {
      String siteName = this.activity.historyAdapter.getItem(position);
      // The stored location may be null, in which case the result intent carries a null
      // inLocation.
      InnLocation location = AdWordsHistoryDbUtils.findLocation(InnmallApp.getInstance(), siteName);
      Intent result = new Intent();
      result.putExtra("inLocation", location);
      if (!TextUtils.isEmpty(siteName))
        result.putExtra("sitename", siteName);
      AdwordsFeedBack feedback = new AdwordsFeedBack();
      if (location != null)
      {
        String latLng = location.getLatitude() + "," + location.getLongitude();
        AdwordsActivity.sendFeedback(this.activity, feedback, location, "history", siteName, latLng, position, this.activity.scene);
      }
      // With both a search option and a location, the search starts directly with the place type
      // set and this screen closes. Otherwise the intent goes back to the caller as RESULT_OK.
      if ((this.activity.searchOption != null) && (location != null))
      {
        this.activity.searchOption.loc = location;
        this.activity.searchOption.loc.setType(InnLocation.type_place);
        HotelSearchActivity.startWithLocation(this.activity, this.activity.searchOption, location);
        if (this.activity.inputMode)
          AdwordsActivity.exitSearchMode(this.activity);
        this.activity.closeActivity();
        return;
      }
      this.activity.setResult(Activity.RESULT_OK, result);
      this.activity.closeActivity();
      return;
    }
    // The last row clears the history
    if (position == -1 + parent.getCount())
    {
      // If clearing reports failure it is tried once more, and that second result is not checked.
      if (!AdWordsHistoryDbUtils.clearLocations(InnmallApp.getInstance()))
        AdWordsHistoryDbUtils.clearLocations(InnmallApp.getInstance());
      this.activity.searchEdit.setText("");
      this.activity.popupListView.setVisibility(View.GONE);
      // Making the popup unfocusable and calling update applies the change to the window that is
      // already shown.
      this.activity.popupWindow.setFocusable(false);
      this.activity.popupWindow.update();
    }
  }
}
