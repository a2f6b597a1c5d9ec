/*
 * Lists the hotel sort options, with a leading 智能推荐 row followed by one row per entry in items.
 * Each row shows a check icon when it matches selected. An empty or null selected checks the first
 * row; otherwise a row is checked when its label equals selected. Example: with items equal to
 * sortLabels and selected "价格由低到高", row 2 is checked.
 */
package com.selvavik.hotel.view.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.app.photo.view.CheckableImageView;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.view.R;

public final class SortAdapter extends BaseAdapter {

    String[]                   items;
    String                     selected;
    Context                    context;
    /**
     * Fixed sort labels, in this order.
     */
    public static final String sortLabels[] = {
            "距离由近到远",
            "价格由低到高",
            "价格由高到低",
            "评分由高到低"
    };

    public SortAdapter(Context context, final String[] items, final String selected) {
        super();
        this.items = items;
        this.selected = selected;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One more than the item count, to make room for the leading row.
        return CommonUtils.lengthOf(items) + 1;
    }

    @Override
    public Object getItem(final int position) {
        // Position 0 maps to an empty string, and position n maps to items[n-1].
        return position == 0 ? "" : items[position - 1];
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        SortViewHolder holder;

        // A recycled row reuses the holder stored in its tag, so the views are looked up once per
        // row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.inn_hotelseach_sort_item, null);
            holder = new SortViewHolder();
            holder.sortText = (TextView) view.findViewById(R.id.sort_type_tv);
            holder.checkIcon = (CheckableImageView) view.findViewById(R.id.selcursor);
            view.setTag(holder);
        } else {
            holder = (SortViewHolder) view.getTag();
        }

        String label = (String) getItem(position);

        // Row 0's empty item, and any empty entry in items, is shown with the 智能推荐 label.
        if (TextUtils.isEmpty(label)) {
            label = "智能推荐";
        }
        holder.sortText.setText(label);

        if (position == 0) {
            if (TextUtils.isEmpty(selected)) {
                holder.checkIcon.setChecked(true);
            } else {
                holder.checkIcon.setChecked(false);
            }
        } else {
            // This compares against the displayed label, so selected must match an item's exact
            // text.
            if (TextUtils.equals(selected, label)) {
                holder.checkIcon.setChecked(true);
            } else {
                holder.checkIcon.setChecked(false);
            }
        }

        return view;
    }

}
