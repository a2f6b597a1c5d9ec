/*
 * Confirm-button handler for cancelling a favourite. It starts a StringQueryTask with the hotel id
 * and a progress text, attaches a CancelFavoriteCallback bound to this listener, then dismisses
 * the activity's dialog.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.task.StringQueryTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.widget.ButtonClickListener;

final class CancelFavoriteDialogListener extends ButtonClickListener
{
  final FavoriteActivity activity;
  final Hotel hotel;

  CancelFavoriteDialogListener(FavoriteActivity favoriteActivity, Hotel hotel)
  {
    this.activity = favoriteActivity;
    this.hotel = hotel;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    StringQueryTask task = new StringQueryTask(this.activity, "正在取消收藏...", this.hotel.getHid());
    TaskExecutor.getInstance();
    TaskExecutor.execute(task);
    // When the result arrives, the callback reads activity and hotel from this listener.
    task.addResultListener(new CancelFavoriteCallback(this));
    this.activity.dialog.dismiss();
  }
}
