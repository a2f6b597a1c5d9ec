/*
 * Reacts to a letter picked on the side index. It shows the overlay text, jumps the city list to
 * the matching group, and reschedules sideListener on mainHandler to run 500 ms later. Only
 * letters with an entry in indexMap do anything beyond showing the overlay.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

final class LetterSelectListener
  implements TextSelectionCallback
{
  final CityListActivity activity;

  private LetterSelectListener(CityListActivity cityListActivity)
  {
    this.activity = cityListActivity;
  }

  LetterSelectListener(CityListActivity cityListActivity, byte unused)
  {
    this(cityListActivity);
  }

  @Override
  public final void onSelected(String letter)
  {
    if (!TextUtils.isEmpty(letter))
    {
      this.activity.overlayText.setVisibility(View.VISIBLE);
      if (this.activity.indexMap.get(letter) != null)
      {
        // "当前" always selects group 0. "热门" selects group 2 when the recent-city header is among
        // groupTitles, and group 1 otherwise.
        if (TextUtils.equals(letter, "当前"))
        {
          this.activity.overlayText.setText("当前");
          this.activity.cityListView.setSelectedGroup(0);
        }
        else if (TextUtils.equals(letter, "热门"))
        {
          this.activity.overlayText.setText("热门");
          if ((this.activity.groupTitles != null) && (this.activity.groupTitles.contains("最近访问的城市")))
          {
            this.activity.cityListView.setSelectedGroup(2);
          }
          else
          {
            this.activity.cityListView.setSelectedGroup(1);
          }
        }
        else
        {
          // Other letters use their indexMap value as both the group index and the index into
          // indexTitles. For example, a value of 5 shows indexTitles[5] and selects group 5.
          int j = this.activity.indexMap.get(letter).intValue();
          this.activity.overlayText.setText(this.activity.indexTitles[j]);
          this.activity.cityListView.setSelectedGroup(j);
        }
        // Removing before posting keeps a single pending callback, so rapid selections push the
        // 500 ms delay forward.
        CityListActivity.mainHandler.removeCallbacks(this.activity.sideListener);
        CityListActivity.mainHandler.postDelayed(this.activity.sideListener, 500L);
      }
    }
  }
}
