/*
 * Builds the row views for a BottomListDialog, one centred dark-grey TextView per entry of the
 * dialog's items list. The list is read through the dialog on every call, so a list the dialog
 * swaps in later is still seen. The dialog calls getView directly, with a null convertView and
 * parent, to build its rows one by one.
 */
package com.selvavik.hotel.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.view.R;

final class BottomListAdapter extends BaseAdapter {
    final BottomListDialog dialog;

    BottomListAdapter(BottomListDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so no rows are built.
        return this.dialog.items != null ? this.dialog.items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.dialog.items != null ? this.dialog.items.get(position) : "";
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            // The view is inflated without a parent, so the layout's root params are dropped and
            // the dialog supplies its own MATCH_PARENT/WRAP_CONTENT params. Colour and gravity are
            // set only on a fresh inflate; a recycled view keeps what it already has.
            textView = (TextView) View.inflate(dialog.getContext(),
                    R.layout.custom_dialog_item, null);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setGravity(Gravity.CENTER);
        } else {
            textView = (TextView) convertView;
        }
        // Uses the same null fallback as getItem; a position past the end of the list throws from
        // get.
        String itemName = (this.dialog.items != null) ? this.dialog.items.get(position) : "";
        textView.setText(itemName);
        return textView;
    }

    @Override
    public final boolean isEnabled(int position) {
        return true;
    }
}
