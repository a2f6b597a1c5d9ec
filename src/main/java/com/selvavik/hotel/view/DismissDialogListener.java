/*
 * Dialog button handler that dismisses the FavoriteActivity's dialog field and does nothing else,
 * whichever button was pressed.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class DismissDialogListener extends ButtonClickListener
{
  final FavoriteActivity activity;

  DismissDialogListener(FavoriteActivity favoriteActivity)
  {
    this.activity = favoriteActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.dialog.dismiss();
  }
}
