package com.selvavik.hotel.view;

import android.os.Message;
import android.view.View;

import com.selvavik.hotel.model.HighProModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class HighProCallback
  implements TaskResultListener
{
  final HighStarLevelProActivity activity;

  HighProCallback(HighStarLevelProActivity paramHighStarLevelProActivity)
  {
    this.activity = paramHighStarLevelProActivity;
  }

  public final void onTaskComplete(Object paramObject, AsyncDialogTask paramAsyncDialogTask, Exception paramException)
  {
    HighProModel localHighProModel = (HighProModel)paramObject;
    // showContent() runs before the result is checked, so it runs on success and failure alike.
    this.activity.showContent();
    // Only a non-null model with stat 1 is sent to the handler as message 33. The exception
    // argument is never read.
    if ((localHighProModel != null) && (localHighProModel.getStat() == 1))
    {
      Message localMessage = Message.obtain();
      localMessage.what = 33;
      localMessage.obj = localHighProModel;
      this.activity.handler.sendMessage(localMessage);
      return;
    }
    // Otherwise the error_noresult text is shown, with a retry action.
    HighStarLevelProActivity localHighStarLevelProActivity = this.activity;
    String str = this.activity.getString(R.string.error_noresult);
    View.OnClickListener local1 = new RetryClickListener(this);
    localHighStarLevelProActivity.showErrorMessage(str, local1);
  }
}
