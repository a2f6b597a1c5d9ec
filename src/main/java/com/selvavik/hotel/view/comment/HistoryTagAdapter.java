/*
 * Lists the user's own tags as single text rows for TagListActivity's search panel, which shows
 * this list while the input is empty.
 */
package com.selvavik.hotel.view.comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.TagsListModel;
import com.selvavik.hotel.model.TagsListModel.TagU;
import com.selvavik.hotel.view.R;

import java.util.List;

final class HistoryTagAdapter extends BaseAdapter
{
    private List<TagsListModel.TagU> tags;
    final TagListActivity activity;

    public HistoryTagAdapter(TagListActivity activity, List<TagsListModel.TagU> userTags) {
        this.activity = activity;
        this.tags = userTags;
    }

    @Override
    public final int getCount() {
        // A null tag list reads as zero rows.
        return this.tags != null ? this.tags.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Positions past the end give null instead of throwing.
        return (this.tags != null && position < this.tags.size()) ? this.tags.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HistoryItemHolder holder;
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; the holder saved as the
            // view's tag spares later findViewById calls.
            holder = new HistoryItemHolder(this, (byte) 0);
            convertView = this.activity.getLayoutInflater().inflate(R.layout.layout_taglist_history_item, null);
            holder.tagText = (TextView) convertView.findViewById(R.id.tags_text);
            convertView.setTag(holder);
        } else {
            holder = (HistoryItemHolder) convertView.getTag();
        }
        holder.tagText.setText(this.tags.get(position).name);
        // The row's TextView carries the TagU itself as its tag, so whatever handles a row click
        // can read the tag without the position.
        holder.tagText.setTag(this.tags.get(position));
        return convertView;
    }
}
