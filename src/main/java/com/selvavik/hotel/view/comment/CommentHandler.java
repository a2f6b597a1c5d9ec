/*
 * Turns comment-load messages into list updates on the handler's thread. msg.what carries an item
 * count, with -1 for an error, and msg.arg1 picks how the CommentInfo in msg.obj reaches the
 * activity: 1 shows it, 2 resets and shows it, 3 appends summaries and crawlers. The count then
 * sets the list view's tag and the footer status text. CommentScrollListener reads that tag to
 * decide whether scrolling to the footer may start another page load.
 */
package com.selvavik.hotel.view.comment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvavik.hotel.model.CommentCrawler;
import com.selvavik.hotel.model.CommentInfo;
import com.selvavik.hotel.model.CommentSummar;
import com.selvavik.hotel.widget.PullToRefreshListView;

import java.util.Date;
import java.util.List;

final class CommentHandler extends Handler
{

    CommentHandler(CommentActivity activity, MergeAdapter adapter, int displayCount, PullToRefreshListView listView, TextView statusText, ProgressBar progressBar)
    {
        super();
        this.activity = activity;
        this.adapter = adapter;
        // Fixed page size: a count below it marks the end of the data, and a count equal to it
        // leaves paging open.
        pageSize = 20;
        this.listView = listView;
        this.statusText = statusText;
        this.progressBar = progressBar;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if (msg.what >= 0)
        {
            CommentInfo commentInfo = (CommentInfo) msg.obj;
            switch (msg.arg1)
            {
                default:
                    break;

                case 3:
                {
                    // With no summary adapter, crawlers are appended only to an existing crawler
                    // adapter. Otherwise a first batch of crawlers gets a new CrawlerAdapter added
                    // to the merge adapter.
                    if (activity.summaryAdapter != null)
                    {
                        List<CommentSummar> summars = commentInfo.getSummars();
                        if (summars != null && summars.size() > 0)
                        {
                            activity.summaryAdapter.appendSummaries(summars);
                        }
                        List<CommentCrawler> crawlers = commentInfo.getCrawlers();
                        if (crawlers != null && crawlers.size() > 0)
                        {
                            if (activity.crawlerAdapter != null)
                            {
                                activity.crawlerAdapter.appendCrawlers(crawlers);
                            } else
                            {
                                CrawlerAdapter crawlerAdapter = new CrawlerAdapter(activity, crawlers);
                                adapter.addAdapter(crawlerAdapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else
                    if (activity.crawlerAdapter != null)
                    {
                        List<CommentCrawler> crawlers = commentInfo.getCrawlers();
                        if (crawlers != null && crawlers.size() > 0)
                        {
                            activity.crawlerAdapter.appendCrawlers(crawlers);
                        }
                    }
                    break;
                }

                case 1:
                    activity.showComments(commentInfo);
                    break;

                case 2:
                    activity.resetAndShowComments(commentInfo);
                    break;
            }
            // Example: 12 items give tag 3 and stop paging, while 20 give tag 1 so the next footer
            // scroll loads again. A count above 20 leaves the tag as it was.
            if (msg.what < pageSize)
            {
                listView.setTag(Integer.valueOf(3));
                adapter.notifyDataSetChanged();
                statusText.setText("\u5DF2\u52A0\u8F7D\u5168\u90E8");
            } else
            if (msg.what == pageSize)
            {
                listView.setTag(Integer.valueOf(1));
                adapter.notifyDataSetChanged();
                statusText.setText("\u52A0\u8F7D\u66F4\u591A");
            }
        } else
        if (msg.what == -1)
        {
            listView.setTag(Integer.valueOf(1));
            statusText.setText("\u52A0\u8F7D\u6570\u636E\u51FA\u9519");
        }
        // This runs after the branches above and overrides them: an empty merge adapter always
        // ends in tag 4, which blocks further footer loads.
        if (adapter.getCount() == 0)
        {
            listView.setTag(Integer.valueOf(4));
            statusText.setText("\u6682\u65E0\u6570\u636E");
        }
        progressBar.setVisibility(View.GONE);
        // Only a reset (2) or a failure (6) ends the pull-refresh state; the reset label includes
        // the current time, and both cases scroll back to the top.
        if (msg.arg1 == 2)
        {
            listView.completeRefresh((new StringBuilder("\u6700\u8FD1\u66F4\u65B0\uFF1A")).append((new Date()).toLocaleString()).toString());
            listView.setSelection(0);
        } else
        if (msg.arg1 == 6)
        {
            listView.completeRefresh("\u66F4\u65B0\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC");
            listView.setSelection(0);
        }
    }

    private final TextView statusText;
    private final CommentActivity activity;
    private final MergeAdapter adapter;
    private final ProgressBar progressBar;
    private final PullToRefreshListView listView;
    private final int pageSize;
}
