/*
 * Supplies the cells of the hot-tag grid, one per tag, each showing the tag's set name and a check
 * image. A cell is checked when any tag in the adapter's shared selection equals its tag.
 */
package com.selvavik.hotel.view.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.HighProModel;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.InnImageView;

import java.util.ArrayList;
import java.util.List;

final class HotTagGridAdapter extends BaseAdapter {
    final HighProExpandableAdapter            parent;
    private ArrayList<HighProModel.ProTag>    tags;

    public HotTagGridAdapter(HighProExpandableAdapter adapter, ArrayList tags) {
        super();
        this.parent = adapter;
        this.tags = tags;
    }

    public final int getCount() {
        // A null or empty list gives zero cells.
        return this.tags != null && this.tags.size() > 0 ? this.tags.size() : 0;
    }

    public final Object getItem(int position) {
        // HighProItemClickListener uses this to find the tapped tag.
        return this.tags.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parentView) {
        View itemView = convertView;
        if (itemView == null)
            itemView = LayoutInflater.from(InnmallApp.getInstance()).inflate(R.layout.high_gridview_iem, null);
        HighProModel.ProTag tag = (HighProModel.ProTag) getItem(position);
        ((TextView) itemView.findViewById(R.id.high_child_text)).setText(tag.getSet_name());

        final InnImageView check = (InnImageView) itemView.findViewById(R.id.high_child_img);
        //遍历判断是否选中当前proTag
        List<HighProModel.ProTag> selectTags = parent.selection.getTags();
        // Resets the check first, because a recycled cell may still show the previous tag's check.
        check.setChecked(false);
        // Equality is decided by HighProModel.ProTag.equals.
        if(selectTags.size() > 0){
            for(HighProModel.ProTag selectTag : selectTags){
                if(tag.equals(selectTag)){
                    check.setChecked(true);
                    break;
                }
            }
        }

        return itemView;
    }
}
