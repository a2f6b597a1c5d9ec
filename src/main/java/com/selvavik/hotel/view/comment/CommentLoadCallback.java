/*
 * Receives the comment task's result and hands it to CommentHandler. On a result with stat 1 it
 * stores the data, forwards it under the activity's loadMode and advances pageIndex. Otherwise it
 * restores the content view, sends code 6 with no data so the handler ends a pull refresh, and
 * shows a toast.
 */
package com.selvavik.hotel.view.comment;

import com.selvavik.hotel.model.CommentInfo;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

final class CommentLoadCallback implements TaskResultListener
{

    final CommentActivity activity;

    CommentLoadCallback(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception)
    {
        CommentInfo data = (CommentInfo) result;
        activity.netContainer.hideError();
        if (data != null && data.getStat() == 1)
        {
            activity.commentInfo = data;
            switch (activity.loadMode)
            {
                default:
                    break;

                case 3:
                    CommentActivity.sendCommentResult(activity.handler, 3, activity.commentInfo);
                    break;

                case 1:
                    CommentActivity.sendCommentResult(activity.handler, 1, activity.commentInfo);
                    break;

                case 2:
                    CommentActivity.sendCommentResult(activity.handler, 2, activity.commentInfo);
                    break;
            }
            // pageIndex advances only on success, so a failed page is requested again at the same
            // index; modes other than 1 to 3 still advance it.
            activity.pageIndex++;
        } else
        {
            activity.showContent();
            CommentActivity.sendCommentResult(activity.handler, 6, null);
            ToastUtil.makeToast(activity, "\u83B7\u53D6\u8BC4\u8BBA\u5931\u8D25~", ToastUtil.lengthLong).show();
        }
    }
}
