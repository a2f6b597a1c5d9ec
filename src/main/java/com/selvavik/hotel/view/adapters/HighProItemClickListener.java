/*
 * Toggles a hot tag's selection when its grid cell is tapped, keeping at most three tags in the
 * shared store. It redraws the grid after any change.
 */
package com.selvavik.hotel.view.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.selvavik.hotel.model.HighProModel;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.InnImageView;

final class HighProItemClickListener implements AdapterView.OnItemClickListener {
    final HighProExpandableAdapter parent;

    HighProItemClickListener(HighProExpandableAdapter adapter) {
        this.parent = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        InnImageView imageView = (InnImageView) view.findViewById(R.id.high_child_img);
        // Reads the state before any toggle, so the full-store branch can tell a checked cell from
        // an unchecked one.
        boolean isChecked = imageView.isChecked();
        final HighProModel.ProTag tag = (HighProModel.ProTag) ((HotTagGridAdapter) adapterView.getAdapter()).getItem(position);
        // 已选满时只能取消选中, 否则切换选中状态
        if (this.parent.selection.size() < 3) {
            imageView.toggle();
            if (imageView.isChecked()) {
                this.parent.selection.addTag(tag);
            } else {
                this.parent.selection.removeTag(tag);
            }
        } else {
            // When the store already holds 3 tags and an unchecked cell is tapped, the code
            // broadcasts ProFullEvent and returns without changing anything. Tapping a checked
            // cell still unchecks it and removes its tag, bringing the count to 2.
            if(!isChecked){
                this.parent.context.sendBroadcast(new Intent("com.selvavik.hotel.view.action.ProFullEvent"));
                return;
            }
            imageView.toggle();
            this.parent.selection.removeTag(tag);

        }

        ((BaseAdapter) adapterView.getAdapter()).notifyDataSetChanged();

    }
}
