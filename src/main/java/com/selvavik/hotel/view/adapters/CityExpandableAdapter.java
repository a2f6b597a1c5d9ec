/*
 * Builds the rows of an expandable city picker from an ordered list of group names and a map from
 * each name to its cities. Group 0 shows a single current-city row. The next group shows one
 * GridView child backed by CityGridAdapter, and so does the one after it when the recently visited
 * group 最近访问的城市 is present. Every later group shows one text row per city, with province capitals
 * in a different color. Taps go through small listener classes that read cityClickListener and
 * gridClickListener from this adapter, so setItemListeners must run before the user can tap a row.
 */
package com.selvavik.hotel.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.selvavik.hotel.data.CityDbUtils;
import com.selvavik.hotel.utility.ViewHolder;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CityExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Display order of the groups, with the current-city group at index 0. Each name must be a key
     * of citiesByGroup, because the map result is dereferenced without a null check.
     */
    ArrayList<String>                              groupNames;
    Map<String, List<CityDbUtils.SearchCity>>      citiesByGroup;
    Context                                        context;
    /**
     * Reassigned on every city-row bind and read only within that same getChildView call.
     */
    TextView                                       childTitleView;
    /**
     * Read by CurrentCityClickListener, which casts it to LocationClickListener.
     */
    View.OnClickListener                           cityClickListener;
    /**
     * Read by CityGridItemClickListener, which casts it to SearchResultClickListener.
     */
    AdapterView.OnItemClickListener                gridClickListener;

    public CityExpandableAdapter(Context context, ArrayList<String> groupNames, Map<String, List<CityDbUtils.SearchCity>> citiesByGroup) {
        this.context = context;
        this.groupNames = groupNames;
        this.citiesByGroup = citiesByGroup;
    }

    public final void setItemListeners(View.OnClickListener cityClickListener, AdapterView.OnItemClickListener gridClickListener) {
        this.cityClickListener = cityClickListener;
        this.gridClickListener = gridClickListener;
    }

    /**
     * Uses only the group position to return -1 (current city), 0 (grid) or 1 (city row). With the
     * recent group present, groups 1 and 2 are grids and rows start at group 3; without it, only
     * group 1 is a grid and rows start at 2. Example: with the recent group, group 2 gives 0 and
     * group 3 gives 1.
     */
    @Override
    public final int getChildType(int groupPosition, int childPosition) {

        int type = -1;

        // contains compares strings for equality, so the group name must match this exact text.
        boolean hasRecentlyVistedCity = groupNames.contains("最近访问的城市");

        if (hasRecentlyVistedCity) {
            if (groupPosition == 0) {
                type = -1;
            } else if (groupPosition > 0 && groupPosition < 3) {
                type = 0;
            } else {
                type = 1;
            }
        } else {
            if (groupPosition == 0) {
                type = -1;
            } else if (groupPosition > 0 && groupPosition < 2) {
                type = 0;
            } else {
                type = 1;
            }
        }

        return type;
    }

    /**
     * Three types, one for each branch of getChildView.
     */
    @Override
    public final int getChildTypeCount() {
        return 3;
    }

    public final int getGroupCount() {
        return this.groupNames.size();
    }

    public final Object getGroup(int groupPosition) {
        return this.groupNames.get(groupPosition);
    }

    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public final View getGroupView(final int groupPosition, boolean isExpanded, View groupView, ViewGroup parent) {
        // Inflates only when no recycled header is passed in; the title is rebound on every call.
        if (groupView == null) {
            groupView = LayoutInflater.from(InnmallApp.getInstance()).inflate(R.layout.group_city_item, parent, false);
        }

        ViewHolder.from(groupView).setText(R.id.grouptitle, groupNames.get(groupPosition));

        // 点击时不展开 groupview
        groupView.setOnClickListener(new GroupClickListener(this));

        return groupView;
    }

    public final Object getChild(int groupPosition, int childPosition) {
        return this.citiesByGroup.get(this.groupNames.get(groupPosition)).get(childPosition);
    }

    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Groups before the first row group report one child, which is the current-city row or the
     * single grid. Later groups report one row per city. Example: with the recent group present,
     * group 3 holding 12 cities gives 12 children.
     */
    public final int getChildrenCount(int groupPosition) {

        int result = 1;

        boolean hasRecentlyVistedCity = this.groupNames.contains("最近访问的城市");
        if (hasRecentlyVistedCity) {
            if (groupPosition < 3) {
                result = 1;
            } else {
                result = this.citiesByGroup.get(this.groupNames.get(groupPosition)).size();
            }
        } else {
            if (groupPosition < 2) {
                result = 1;
            } else {
                result = this.citiesByGroup.get(this.groupNames.get(groupPosition)).size();
            }
        }

        return result;
    }

    /**
     * Inflates a new view on every call and discards the childView passed in, so no recycled view
     * carries state from another group.
     */
    public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View childView, ViewGroup parent) {

        View lineView = null;

        ViewHolder cityGridHolder = null;

        int childType = getChildType(groupPosition, childPosition);

        if (childType == -1) {
            childView = LayoutInflater.from(InnmallApp.getInstance()).inflate(R.layout.currentcityview, null, false);
            cityGridHolder = ViewHolder.from(childView);
            // The minimum width is one third of the display width left after subtracting
            // ViewUtility.dpToPx(context, 75). Example: a 1080 px display with dpToPx returning
            // 225 gives 285. context must be an Activity, or this cast throws ClassCastException.
            int tvWidth = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - ViewUtility.dpToPx(context, 75)) / 3;
            ((TextView) cityGridHolder.findView(R.id.current_city)).setMinWidth(tvWidth);
        } else if (childType == 1) {
            childView = LayoutInflater.from(InnmallApp.getInstance()).inflate(R.layout.child_city_item, null, false);
            cityGridHolder = ViewHolder.from(childView);
            childTitleView = (TextView) cityGridHolder.findView(R.id.childitem_title);
            lineView = cityGridHolder.findView(R.id.view_line);
        } else {
            childView = (GridView) LayoutInflater.from(InnmallApp.getInstance()).inflate(R.layout.citygrid, null, false);
            cityGridHolder = ViewHolder.from(childView);
        }

        final String groupName = groupNames.get(groupPosition);

        if (childType == -1) {
            if (groupPosition == 0) {
                // childPosition is 0 here, because the current-city group reports exactly one
                // child.
                cityGridHolder.setText(R.id.current_city, citiesByGroup.get(groupName).get(childPosition).getName());
                final CharSequence text = ((TextView) cityGridHolder.findView(R.id.current_city)).getText();
                // 点击当前城市的监听
                childView.setOnClickListener(new CurrentCityClickListener(this, text));
            }
        }

        else if (childType == 1 && !(childView instanceof GridView)) {
            boolean hasRecentlyVistedCity = this.groupNames.contains("最近访问的城市");
            if (hasRecentlyVistedCity) {
                if (groupPosition > 2) {
                    // isProvCapital == 1 marks a province capital, which is drawn in main_color;
                    // other cities use city_text.
                    if ((citiesByGroup.get(groupName).get(childPosition)).isProvCapital == 1) {
                        this.childTitleView.setTextColor(this.context.getResources().getColor(R.color.main_color));
                    } else {
                        this.childTitleView.setTextColor(this.context.getResources().getColor(R.color.city_text));
                    }
                } else {
                    this.childTitleView.setTextColor(this.context.getResources().getColor(R.color.city_text));
                }
            } else {
                if (groupPosition <= 1) {
                    this.childTitleView.setTextColor(Color.GRAY);
                } else {
                    if (this.citiesByGroup.get(this.groupNames.get(groupPosition)).get(childPosition).isProvCapital == 1) {
                        this.childTitleView.setTextColor(this.context.getResources().getColor(R.color.main_color));
                    } else {
                        this.childTitleView.setTextColor(this.context.getResources().getColor(R.color.city_text));
                    }
                }
            }

            this.childTitleView.setText(this.citiesByGroup.get(this.groupNames.get(groupPosition))
                    .get(childPosition).getName());
            // On the last city of a group, the divider below it is painted white.
            if (childPosition == this.citiesByGroup.get(this.groupNames.get(groupPosition)).size() - 1) {
                lineView.setBackgroundColor(Color.WHITE);
            }
        }

        else if (childType == 0 && (childView instanceof GridView)) {
            // The grid adapter and its click listener receive this same list, so a tapped position
            // indexes the city shown in that cell.
            List<CityDbUtils.SearchCity> cities = this.citiesByGroup.get(this.groupNames.get(groupPosition));
            // The recent group's list is copied before it is reversed, so the list in the map
            // keeps its order; reversing in place would flip the order again on every rebind.
            if (groupPosition == 1 && this.groupNames.contains("最近访问的城市")) {
                cities = new ArrayList<CityDbUtils.SearchCity>(cities);
                Collections.reverse(cities);
            }
            ((GridView) cityGridHolder.findView(R.id.city_grid)).setAdapter(new CityGridAdapter(this, cities, groupPosition));
            ((GridView) cityGridHolder.findView(R.id.city_grid)).setOnItemClickListener(new CityGridItemClickListener(this, cities));
        }
        return childView;
    }

    /**
     * Ids are plain positions, which do not stay stable when the data changes.
     */
    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
