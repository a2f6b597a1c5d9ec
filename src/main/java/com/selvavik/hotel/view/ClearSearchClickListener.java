/*
 * Empties the watcher's search box, and SearchTextWatcher then sees empty text and hides the clear
 * button and the results.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class ClearSearchClickListener
  implements View.OnClickListener
{
  final SearchTextWatcher searchWatcher;

  ClearSearchClickListener(SearchTextWatcher watcher)
  {
    this.searchWatcher = watcher;
  }

  @Override
  public final void onClick(View view)
  {
    this.searchWatcher.activity.searchBox.setText("");
  }
}
