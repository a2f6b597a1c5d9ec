/*
 * Feeds TagListActivity's expandable list. Each group is a kind name from the kinds list, in that
 * list's order, and its children are the Tags stored under that name in kindToTags. Every lookup
 * guards against null collections and a group index past the end, returning zero or null; a kind
 * with no map entry shows as an empty group. Row views are recycled through holders, and each
 * child row carries its Tags object as the text view's tag.
 */
package com.selvavik.hotel.view.comment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.TagsListModel;
import com.selvavik.hotel.view.R;

import java.util.List;
import java.util.Map;

final class TagGroupAdapter extends BaseExpandableListAdapter
{
    private List<String> kinds;
    private Map<String, List<TagsListModel.Tags>> kindToTags;
    final TagListActivity activity;

    private TagGroupAdapter(TagListActivity activity, Map tagsByKind, List kindNames) {
        this.activity = activity;
        this.kindToTags = tagsByKind;
        this.kinds = kindNames;
    }
    /**
     * The extra byte only selects this constructor; its value is ignored.
     */
    TagGroupAdapter(TagListActivity activity, Map tagsByKind, List kindNames, byte unused) {
        this(activity, tagsByKind, kindNames);
    }

    @Override
    public final int getGroupCount() {
        return (this.kinds != null && this.kinds.size() > 0) ? this.kinds.size() : 0;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        if (this.kinds != null && groupPosition < this.kinds.size()) {
            String kindName = this.kinds.get(groupPosition);
            if (this.kindToTags != null && this.kindToTags.containsKey(kindName)) {
                return this.kindToTags.get(kindName).size();
            }
        }
        return 0;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return (this.kinds != null && groupPosition < this.kinds.size()) ? this.kinds.get(groupPosition) : null;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        if (this.kinds != null && groupPosition < this.kinds.size()) {
            String kindName = this.kinds.get(groupPosition);
            if (this.kindToTags != null && this.kindToTags.containsKey(kindName)) {
                return this.kindToTags.get(kindName).get(childPosition);
            }
        }
        return null;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups because they are just the position within the group.
        // hasStableIds returns false, so the list does not rely on them across data changes.
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupItemHolder holder;
        if (convertView == null) {
            holder = new GroupItemHolder(this, (byte) 0);
            // The row is inflated against parent without attaching it, so the root's layout
            // attributes get the parent's params; the holder caches the title view.
            convertView = this.activity.getLayoutInflater().inflate(R.layout.group_city_item, parent, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.grouptitle);
            convertView.setTag(holder);
        } else {
            holder = (GroupItemHolder) convertView.getTag();
        }
        // An empty or null kinds list leaves the recycled title text as it was.
        if (this.kinds != null && this.kinds.size() > 0) {
            String kindName = this.kinds.get(groupPosition);
            holder.titleText.setText(kindName);
        }
        return convertView;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildItemHolder holder;
        if (convertView == null) {
            holder = new ChildItemHolder(this, (byte) 0);
            convertView = this.activity.getLayoutInflater().inflate(R.layout.layout_taglist_child_item, parent, false);
            holder.tagText = (TextView) convertView.findViewById(R.id.cur_tag);
            convertView.setTag(holder);
        } else {
            holder = (ChildItemHolder) convertView.getTag();
        }
        if (this.kinds != null && this.kinds.size() > 0) {
            String kindName = this.kinds.get(groupPosition);
            // An empty kind name, or a kind missing from the map, leaves a recycled row's old text
            // and tag in place.
            if (!TextUtils.isEmpty(kindName) && this.kindToTags != null && this.kindToTags.containsKey(kindName)) {
                TagsListModel.Tags tags = this.kindToTags.get(kindName).get(childPosition);
                holder.tagText.setText(tags.name);
                // The Tags object rides on the text view so a child click can recover it from the
                // row.
                holder.tagText.setTag(tags);
            }
        }
        return convertView;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows must be selectable for the list to treat them as enabled and deliver child
        // clicks.
        return true;
    }
}
