package com.selvavik.hotel.view.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.selvavik.hotel.model.TagsListModel;

/**
 * Picking a tag in the grouped list returns it under "tags".
 */
final class TagChildClickListener implements ExpandableListView.OnChildClickListener {
    final TagListActivity activity;

    TagChildClickListener(TagListActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        TagsListModel.Tags tag = (TagsListModel.Tags) this.activity.expandableAdapter.getChild(groupPosition, childPosition);
        if (tag == null) {
            return false;
        }
        Intent data = new Intent();
        data.putExtra("tags", tag);
        this.activity.setResult(Activity.RESULT_OK, data);
        this.activity.closeActivity();
        return true;
    }
}
