package com.selvavik.hotel.view;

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

  HistoryItemClickListener(AdwordsActivity paramAdwordsActivity)
  {
    this.activity = paramAdwordsActivity;
  }

  /**
   * Every row but the last picks a history entry; the last row clears the history.
   */
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (paramInt < -1 + paramAdapterView.getCount())
    {
      String str1 = this.activity.historyAdapter.getItem(paramInt);
      InnLocation localInnLocation = AdWordsHistoryDbUtils.findLocation(InnmallApp.getInstance(), str1);
      Intent localIntent = new Intent();
      localIntent.putExtra("inLocation", localInnLocation);
      if (!TextUtils.isEmpty(str1))
        localIntent.putExtra("sitename", str1);
      AdwordsFeedBack localAdwordsFeedBack = new AdwordsFeedBack();
      if (localInnLocation != null)
      {
        String str2 = localInnLocation.getLatitude() + "," + localInnLocation.getLongitude();
        AdwordsActivity.sendFeedback(this.activity, localAdwordsFeedBack, localInnLocation, "history", str1, str2, paramInt, this.activity.scene);
      }
      // With a searchOption, the entry becomes the search location with type 3 and a search
      // starts. Otherwise it goes back to the caller as RESULT_OK (-1).
      if ((this.activity.searchOption != null) && (localInnLocation != null))
      {
        this.activity.searchOption.loc = localInnLocation;
        this.activity.searchOption.loc.setType(3);
        HotelSearchActivity.startWithLocation(this.activity, this.activity.searchOption, localInnLocation);
        if (this.activity.inputMode)
          AdwordsActivity.exitSearchMode(this.activity);
        this.activity.closeActivity();
        return;
      }
      this.activity.setResult(-1, localIntent);
      this.activity.closeActivity();
      return;
    }
    // The last row clears the history
    if (paramInt == -1 + paramAdapterView.getCount())
    {
      // Clearing is attempted a second time if the first call returns false; the second result is
      // not checked.
      if (!AdWordsHistoryDbUtils.clearLocations(InnmallApp.getInstance()))
        AdWordsHistoryDbUtils.clearLocations(InnmallApp.getInstance());
      // After clearing, the search box is emptied and the popup list is hidden.
      this.activity.searchEdit.setText("");
      this.activity.popupListView.setVisibility(8);
      this.activity.popupWindow.setFocusable(false);
      this.activity.popupWindow.update();
    }
  }
}
