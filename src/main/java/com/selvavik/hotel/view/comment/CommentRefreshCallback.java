/*
 * Restarts comment loading from the first page: pageIndex goes to 0 before mode 2, which
 * CommentHandler treats as a reset.
 */
package com.selvavik.hotel.view.comment;

import com.selvavik.hotel.widget.ActionCallback;

final class CommentRefreshCallback implements ActionCallback
{

    final CommentActivity activity;

    CommentRefreshCallback(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAction()
    {
        activity.pageIndex = 0;
        activity.loadWithMode(2);
    }
}
