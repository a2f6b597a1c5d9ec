/*
 * Forwards scroll callbacks to the pull-to-refresh list and starts the next page load when
 * scrolling stops with the footer as the last visible row.
 */
package com.selvavik.hotel.view.comment;

import android.view.View;
import android.widget.AbsListView;

final class CommentScrollListener implements AbsListView.OnScrollListener
{
    final CommentActivity activity;

    CommentScrollListener(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        activity.commentListView.onScrollStateChanged(view, scrollState);
        if (!activity.listAdapter.isEmpty())
        {
            boolean canLoadMore = false;
            try
            {
                // If the position lookup throws, canLoadMore stays false and no load starts.
                if (view.getPositionForView(activity.footerView) == view.getLastVisiblePosition())
                {
                    canLoadMore = true;
                }
            } catch (Exception e)
            {
            }

            int stat = 0;
            // An untagged list counts as 0, which never loads.
            if (activity.commentListView.getTag() != null)
            {
                stat = ((Integer) activity.commentListView.getTag()).intValue();
            }
            if (canLoadMore && stat == 1)
            {
                // Tag 2 blocks repeat loads from further scroll events until CommentHandler sets
                // the tag again; mode 3 is the handler's append path.
                activity.commentListView.setTag(Integer.valueOf(2));
                activity.footerMoreText.setText("加载中...");
                activity.footerProgress.setVisibility(View.VISIBLE);
                activity.loadWithMode(3);
            }
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        activity.commentListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
