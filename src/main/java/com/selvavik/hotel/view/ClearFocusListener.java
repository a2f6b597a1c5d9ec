/*
 * Removes focus from whichever view was clicked; FavoriteAdapter sets it on every group header
 * row.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class ClearFocusListener
  implements View.OnClickListener
{
  final FavoriteAdapter adapter;

  ClearFocusListener(FavoriteAdapter adapter)
  {
    this.adapter = adapter;
  }

  public final void onClick(View view)
  {
    view.clearFocus();
  }
}
