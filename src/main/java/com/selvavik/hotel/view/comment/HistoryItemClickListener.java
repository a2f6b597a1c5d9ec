package com.selvavik.hotel.view.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.model.TagsListModel;

/**
 * Picking one of the user's earlier tags returns it, like a typed tag, under "tagu".
 */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final TagListActivity activity;

    HistoryItemClickListener(TagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TagsListModel.TagU tag = (TagsListModel.TagU) parent.getItemAtPosition(position);
        if (tag != null) {
            Intent data = new Intent();
            data.putExtra("tagu", tag);
            this.activity.setResult(Activity.RESULT_OK, data);
            this.activity.closeActivity();
        }
    }
}
