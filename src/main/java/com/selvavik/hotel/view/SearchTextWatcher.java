/*
 * Watches the city search box and keeps the clear button, the result list and the search in step
 * with its text. Only onTextChanged does any work.
 */
package com.selvavik.hotel.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

public final class SearchTextWatcher
  implements TextWatcher
{
  final CityListActivity activity;

  public SearchTextWatcher(CityListActivity cityListActivity)
  {
    this.activity = cityListActivity;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  /**
   * Non-blank text runs CityListActivity.searchCities with the trimmed query; whitespace-only
   * text shows the clear button but searches nothing.
   */
  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    if (!TextUtils.isEmpty(text))
    {
      this.activity.clearButton.setVisibility(View.VISIBLE);
      // A new ClearSearchClickListener is set on every change that leaves text, and each one only
      // empties the box.
      this.activity.clearButton.setOnClickListener(new ClearSearchClickListener(this));
      // Example: "  ab " is searched as "ab".
      if (text.toString().trim().length() <= 0)
        return;
      CityListActivity.searchCities(this.activity, text.toString().trim());
      return;
    }
    // Empty text hides the clear button and results.
    this.activity.clearButton.setVisibility(View.GONE);
    this.activity.searchResultList.setVisibility(View.GONE);
    // When the box is emptied, the window's soft input mode is switched to adjust-resize.
    this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }
}
