/*
 * Lays out a tag picker as an expandable list, with groups from groupTitles and each group's tags
 * from tagsByGroup under the same title. Group 0 gets one child: a GridNoScrollView of all its
 * tags, driven by HotTagGridAdapter and HighProItemClickListener. Its header always shows the
 * fixed 热门搜索 label. Each later group gets one HighProItemLayout row per tag. Checked state comes
 * from the ProTagManager in selection, which the hot grid and its click listener also read and
 * change through this adapter, so all of them work on one stored set of tags.
 */
package com.selvavik.hotel.view.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.app.PhotoCacheManager;
import com.selvavik.hotel.model.HighProModel;
import com.selvavik.hotel.utility.ViewHolder;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.ProTagManager;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.GridNoScrollView;
import com.selvavik.hotel.widget.HighProItemLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HighProExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * View type for group 0's single grid child.
     */
    private final int                                                              hotType = 0;
    /**
     * View type for every tag row in groups after 0.
     */
    private final int                                                              normalType = 1;
    private ArrayList<String>                                                      groupTitles;
    private Map<String, ArrayList<HighProModel.ProTag>>                            tagsByGroup;
    Context                                                                        context;
    ProTagManager                                                                  selection;                                                                           // 存储已选的高端优选

    public HighProExpandableAdapter(Context context, ArrayList<String> groupTitles, LinkedHashMap<String, ArrayList<HighProModel.ProTag>> tagsByGroup) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.tagsByGroup = tagsByGroup;
        // The store is fetched once, at construction; HotTagGridAdapter and
        // HighProItemClickListener reach the same object through parent.selection.
        selection = PhotoCacheManager.getInstance(context).getDataStore();
    }

    /**
     * The type depends only on the group: 0 for group 0, 1 for every other group.
     */
    public final int getChildType(int groupPosition, int childPosition) {

        int result = 0;

        if (groupPosition == 0) {
            result = hotType; // 第一组
        } else {
            result = normalType;
        }

        return result;
    }

    /**
     * Two types, matching hotType and normalType.
     */
    public final int getChildTypeCount() {
        return 2;
    }

    public final int getGroupCount() {
        return this.groupTitles.size();
    }

    public final Object getGroup(int groupPosition) {
        return this.groupTitles.get(groupPosition);
    }

    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

        if (view == null) {
            view = LayoutInflater.from(InnmallApp.getInstance()).inflate(R.layout.high_group_title, parent, false);
        }

        final ViewHolder viewHolder = ViewHolder.from(view);
        TextView titleView = (TextView) viewHolder.findView(R.id.txt_grouptitle);
        // The title's parent must be a LinearLayout, or this cast throws.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();

        Resources resources = this.context.getResources();
        // The hot group and the other groups use different top-margin dimensions, set on every
        // bind because header views are recycled across positions.
        if (groupPosition==0) {
            layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.inn_high_pro_group_hot_top);
        } else {
            layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.inn_high_pro_group_nor_top);
        }

        titleView.setLayoutParams(layoutParams);

        String groupTitle = this.groupTitles.get(groupPosition);
        // An empty title leaves the view's text as it was; group 0 shows the fixed hot label
        // instead of its key.
        if (!TextUtils.isEmpty(groupTitle))
            viewHolder.setText(R.id.txt_grouptitle, groupPosition == 0 ? "热门搜索" : groupTitle);

        return view;
    }

    @SuppressWarnings("unchecked")
    public final Object getChild(int groupPosition, int childPosition) {
        // 第一组返回整个列表, 其余组返回单个标签
        final String groupTitle = this.groupTitles.get(groupPosition);
        // Returns null when the title has no entry in tagsByGroup.
        return this.tagsByGroup.containsKey(groupTitle) ? groupPosition == 0 ? this.tagsByGroup.get(groupTitle)
                : this.tagsByGroup.get(groupTitle).get(childPosition) : null;
    }

    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public final int getChildrenCount(int groupPosition) {

        String groupTitle = this.groupTitles.get(groupPosition);
        // Returns 0 when the title has no entry, 1 for group 0's grid, and otherwise one child per
        // tag. Example: a later group holding 5 tags gives 5 rows.
        return this.tagsByGroup.containsKey(groupTitle) ? groupPosition == 0 ? 1 : this.tagsByGroup.get(groupTitle).size() : 0;
    }

    public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View childView, ViewGroup parent) {

        final int childType = getChildType(groupPosition, childPosition);

        // A new view is inflated on every call, so the childView passed in is never reused.
        if (groupPosition == 0 && childType == hotType) {

            childView = LayoutInflater.from(InnmallApp.getInstance()).inflate(R.layout.high_gridview, null, false);
            GridHolder holder = new GridHolder();
            holder.grid = (GridNoScrollView) childView.findViewById(R.id.high_hot_grid);
            childView.setTag(childView);
            // The cast holds because getChild returns the whole tag list for group 0.
            holder.grid.setAdapter(new HotTagGridAdapter(this, (ArrayList<HighProModel.ProTag>) getChild(groupPosition, childPosition)));
            holder.grid.setOnItemClickListener(new HighProItemClickListener(this));
        } else if (childType == normalType) {
            childView = LayoutInflater.from(InnmallApp.getInstance()).inflate(R.layout.high_child_item, null, false);
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.itemLayout = (HighProItemLayout) childView.findViewById(R.id.high_child_layout);
            childView.setTag(childView);
            HighProModel.ProTag proTag = (HighProModel.ProTag) getChild(groupPosition, childPosition);
            // Binds the tag first; the selection check below can then only turn the row on.
            itemHolder.itemLayout.bind(proTag);
            //遍历判断是否选中当前proTag
            List<HighProModel.ProTag> tags = selection.getTags();
            // The row is marked checked when any stored tag is equal to it, as decided by
            // HighProModel.ProTag.equals.
            if(tags.size() > 0){
                // Stops at the first stored tag equal to this one.
                for(HighProModel.ProTag selectTag : tags){
                    if(proTag.equals(selectTag)){
                        itemHolder.itemLayout.setChecked(true);
                        break;
                    }
                }
            }
        }
        return childView;
    }

    /**
     * Ids are plain positions, which do not stay stable when the data changes.
     */
    public final boolean hasStableIds() {
        return false;
    }

    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
