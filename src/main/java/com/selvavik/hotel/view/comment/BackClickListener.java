package com.selvavik.hotel.view.comment;

import android.view.View;

import de.greenrobot.event.EventBus;

final class BackClickListener implements View.OnClickListener
{
    final TagListActivity activity;

    BackClickListener(TagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Mode 1 posts a TagListBackEvent event before closing, as the hardware Back key does in
        // onKeyDown.
        if (TagListActivity.pendingMode == 1) {
            EventBus.getDefault().post(new TagListBackEvent());
        }
        this.activity.closeActivity();
    }
}
