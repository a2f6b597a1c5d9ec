/*
 * Retries tag loading from the error view by calling startLoading, which runs loadTags again.
 */
package com.selvavik.hotel.view.comment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener
{
    final TagListActivity activity;

    RetryClickListener(TagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startLoading();
    }
}
