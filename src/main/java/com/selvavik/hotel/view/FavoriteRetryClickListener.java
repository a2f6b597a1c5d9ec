/*
 * Retry button handler. It shows the progress bar and hides the retry layout before calling
 * loadFavorites, undoing what FavoriteHandler shows for an error.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class FavoriteRetryClickListener
  implements View.OnClickListener
{
  final FavoriteActivity activity;

  FavoriteRetryClickListener(FavoriteActivity favoriteActivity)
  {
    this.activity = favoriteActivity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.progressBar.setVisibility(View.VISIBLE);
    this.activity.retryLayout.setVisibility(View.GONE);
    this.activity.loadFavorites();
  }
}
