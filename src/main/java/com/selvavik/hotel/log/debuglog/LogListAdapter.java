/*
 * Backs LogView's list with one string per log entry: each row is a reused TextView showing at
 * most the first 200 characters, and tapping a row opens a dialog with the full entry as
 * selectable text.
 */
package com.selvavik.hotel.log.debuglog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.widget.CustomAlertDialog;

import java.util.List;

final class LogListAdapter extends BaseAdapter implements View.OnClickListener {
    final LogView logView;
    private List<String> items;

    /**
     * items is the list LogView built for one page, used as given.
     */
    LogListAdapter(LogView logView, List items) {
        this.logView = logView;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return CommonUtils.sizeOf(items);
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0; nothing here looks rows up by id.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView view = null;
        if (convertView == null) {
            view = new TextView(logView.getContext());
            view.setTextColor(0xfff6f1f8);
            view.setTextSize(13);
            convertView = view;
        } else {
            view = (TextView) convertView;
        }
        String item = (String) getItem(position);
        // Entries over 200 characters are cut for the row; a 500-character entry shows characters
        // 0 to 199.
        if (!TextUtils.isEmpty(item) && item.length() > 200) {
            view.setText(item.substring(0, 200));
        } else {
            view.setText(item);
        }
        // The tag keeps the full entry, and the listener is reset on every bind, so onClick reads
        // the text of whichever entry the reused view shows now.
        convertView.setTag(item);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public final void onClick(View v) {
        String text = (String) v.getTag();
        CustomAlertDialog dialog = new CustomAlertDialog(logView.getContext());
        dialog.enableTextSelection();
        dialog.setContentText(text);
        dialog.show();
    }
}
