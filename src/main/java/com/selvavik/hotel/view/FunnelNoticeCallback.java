package com.selvavik.hotel.view;

import android.util.Log;

import com.selvavik.hotel.model.MainNotice;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class FunnelNoticeCallback
  implements TaskResultListener
{
  final FunnelActivity activity;

  FunnelNoticeCallback(FunnelActivity paramFunnelActivity)
  {
    this.activity = paramFunnelActivity;
  }

  public final void onTaskComplete(Object paramObject, AsyncDialogTask paramAsyncDialogTask, Exception paramException)
  {
    MainNotice localMainNotice = (MainNotice)paramObject;
    // The result is dropped when isAdded() is false or no notice arrived.
    if ((this.activity.isAdded()) && (localMainNotice != null))
    {
      Log.e("add notice ", "================= mainnotice");
      this.activity.noticeView.setNotice(localMainNotice);
      // Theme 1 when the notice's show part has oneOrder or manyOrder, theme 2 otherwise; nothing
      // is applied without a listener.
      if ((localMainNotice.show != null) && ((localMainNotice.show.oneOrder != null) || (localMainNotice.show.manyOrder != null)))
      {
        if (this.activity.listener != null)
          this.activity.listener.applyTheme(1);
      }
      else if (this.activity.listener != null)
        this.activity.listener.applyTheme(2);
    }
  }
}
