/*
 * Turns a successful tag-list result into the activity's grouped tag data and history adapter; a
 * null result or a stat other than 1 changes nothing here.
 */
package com.selvavik.hotel.view.comment;

import com.selvavik.hotel.model.TagsListModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

final class TagsLoadCallback implements TaskResultListener
{
    final TagListActivity activity;

    TagsLoadCallback(TagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception) {
        TagsListModel data = (TagsListModel) result;
        this.activity.netContainer.hideError();
        if (data != null && data.getStat() == 1) {
            this.activity.tagsByKind = new HashMap<String, List<TagsListModel.Tags>>();
            List<TagsListModel.Tags> tmpTags = data.getResult();
            // each pass takes the first remaining tag and moves all tags of its kind into one group
            int i = 0;
            while (i < tmpTags.size()) {
                TagsListModel.Tags tempTag = tmpTags.get(i);
                String kindName = tempTag.kind;
                tmpTags.remove(tempTag);
                List<TagsListModel.Tags> subTagGroup = new ArrayList<TagsListModel.Tags>();
                subTagGroup.add(tempTag);
                int j = 0;
                while (j < tmpTags.size()) {
                    TagsListModel.Tags subTag = tmpTags.get(j);
                    if (subTag.kind.equals(tempTag.kind)) {
                        subTagGroup.add(subTag);
                        // After a removal j stays put, since the next tag has moved into slot j.
                        tmpTags.remove(subTag);
                    } else {
                        j++;
                    }
                }
                this.activity.tagsByKind.put(kindName, subTagGroup);
            }
            Set<String> tmpKeys = this.activity.tagsByKind.keySet();
            if (tmpKeys != null) {
                // Group order follows the HashMap key set, not the order in which the tags
                // arrived.
                this.activity.kindNames = Arrays.asList(tmpKeys.toArray(new String[0]));
            }
            this.activity.refreshExpandableList();
            this.activity.userTags = data.getUsertags();
            this.activity.historyAdapter = new HistoryTagAdapter(this.activity, this.activity.userTags);
        }
    }
}
