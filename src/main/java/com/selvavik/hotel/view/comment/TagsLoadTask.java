/*
 * Fetches the tag list through ProtocolApi.getTagsList. After the fetch it restores the content
 * view, and it shows a network error with a retry button when the result is unusable.
 */
package com.selvavik.hotel.view.comment;

import android.content.Context;

import com.selvavik.hotel.model.TagsListModel;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.view.R;

final class TagsLoadTask extends AsyncDialogTask
{
    final TagListActivity activity;

    public TagsLoadTask(TagListActivity activity, Context c)
    {
        super(c);
        this.activity = activity;
    }

    @Override
    protected final void onDialogReady()
    {
    }

    @Override
    protected final Object requestData()
    {
        return requestTags();
    }

    @Override
    protected final void postResult(Object result)
    {
        TagsListModel tagsModel = (TagsListModel) result;
        this.activity.showContent();
        // A null result and a stat other than 1 are both treated as failure; RetryClickListener
        // restarts the load.
        if (tagsModel == null || tagsModel.getStat() != 1)
        {
            this.activity.showErrorView(this.activity.getString(R.string.bad_network), new RetryClickListener(this.activity));
        }
    }

    private static TagsListModel requestTags()
    {
        TagsListModel tags = null;
        try
        {
            // Any exception leaves tags null, which postResult turns into the error view.
            tags = ProtocolApi.getTagsList();
        } catch (Exception e)
        {
        }
        return tags;
    }
}
