/*
 * Receives the loaded HighProModel. On stat 1 it hands the model to the activity's handler as
 * message 33; otherwise it shows an error with a retry button.
 */
package com.selvavik.hotel.view;

import android.os.Message;

import com.selvavik.hotel.model.HighProModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class HighProCallback
  implements TaskResultListener
{
  final HighStarLevelProActivity activity;

  HighProCallback(HighStarLevelProActivity activity)
  {
    this.activity = activity;
  }

  public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception)
  {
    HighProModel model = (HighProModel)result;
    // The content is shown in both cases, and the task's exception is not inspected.
    this.activity.showContent();
    if ((model != null) && (model.getStat() == 1))
    {
      Message message = Message.obtain();
      message.what = 33;
      message.obj = model;
      this.activity.handler.sendMessage(message);
      return;
    }
    this.activity.showErrorMessage(this.activity.getString(R.string.error_noresult), new RetryClickListener(this));
  }
}
