/*
 * Puts a finished task's MainNotice into FunnelActivity's noticeView and picks the panel theme
 * from it. A null notice, or an activity that is no longer added, leaves everything unchanged.
 */
package com.selvavik.hotel.view;

import android.util.Log;

import com.selvavik.hotel.model.MainNotice;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class FunnelNoticeCallback
  implements TaskResultListener
{
  final FunnelActivity activity;

  FunnelNoticeCallback(FunnelActivity activity)
  {
    this.activity = activity;
  }

  public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception)
  {
    MainNotice notice = (MainNotice)result;
    if ((this.activity.isAdded()) && (notice != null))
    {
      Log.e("add notice ", "================= mainnotice");
      this.activity.noticeView.setNotice(notice);
      // Theme 1 applies when the notice has a oneOrder or manyOrder entry to show, and theme 2
      // otherwise; nothing happens without a listener.
      if ((notice.show != null) && ((notice.show.oneOrder != null) || (notice.show.manyOrder != null)))
      {
        if (this.activity.listener != null)
          this.activity.listener.applyTheme(1);
      }
      else if (this.activity.listener != null)
        this.activity.listener.applyTheme(2);
    }
  }
}
