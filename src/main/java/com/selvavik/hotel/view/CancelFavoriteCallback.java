/*
 * Reports the result of a cancel-favourite request in one of two modes. With a FavoriteList, it
 * removes the row at position and refreshes that list's adapter. With a
 * CancelFavoriteDialogListener, it toasts on the listener's activity, clears the hotel's favourite
 * flag and posts a NamedCount with 0 on EventBus. A getStat() of 1 counts as success in both
 * modes.
 */
package com.selvavik.hotel.view;

import android.widget.Toast;

import com.selvavik.hotel.data.BrandDataUtil;
import com.selvavik.hotel.data2.NamedCount;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

final class CancelFavoriteCallback
  implements TaskResultListener
{
  final CancelFavoriteDialogListener listener;
  FavoriteList favoriteList;
  int position;

  CancelFavoriteCallback(CancelFavoriteDialogListener dialogListener)
  {
    this.listener = dialogListener;
  }

  /** From the old favourites list: on success the row at position leaves the list. */
  CancelFavoriteCallback(FavoriteList favoriteList, int position)
  {
    // The dialog listener stays null here, so onTaskComplete must return in the list branch before
    // any listener field is read.
    this(null);
    this.favoriteList = favoriteList;
    this.position = position;
  }

  @Override
  public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception)
  {
    // A null result is a failure in list mode, while dialog mode gives it its own toast. The task
    // and exception arguments are not read.
    BaseModel model = (BaseModel)result;
    if (favoriteList != null)
    {
      boolean cancelled = model != null && model.getStat() == 1;
      if (cancelled)
      {
        // This removes by the stored index, and the notify that follows keeps the view in step
        // with the list.
        favoriteList.favorites.remove(position);
        favoriteList.favoriteAdapter.notifyDataSetChanged();
      }
      ToastUtil.makeToast(favoriteList, cancelled ? "已取消该收藏~" : "抱歉收藏取消失败~", Toast.LENGTH_SHORT).show();
      return;
    }
    if (model != null)
    {
      if (model.getStat() == 1)
      {
        ToastUtil.makeToast(this.listener.activity, "已取消该收藏~", Toast.LENGTH_SHORT).show();
        BrandDataUtil.setFavorite(this.listener.hotel.getHid(), false);
        // Subscribers receive the hotel id with a count of 0, after the local favourite flag has
        // been cleared.
        EventBus.getDefault().post(new NamedCount(this.listener.hotel.getHid(), 0));
      }
      else
      {
        ToastUtil.makeToast(this.listener.activity, "抱歉收藏取消失败~", Toast.LENGTH_SHORT).show();
      }
    }
    else
    {
      ToastUtil.makeToast(this.listener.activity, "服务器出了点小意外~", Toast.LENGTH_SHORT).show();
    }
  }
}
