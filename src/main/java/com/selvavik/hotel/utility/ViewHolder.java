/*
 * Caches the child views of one list item view so repeated lookups skip findViewById. from()
 * stores the holder in the item view's tag the first time and returns that same holder for later
 * calls with the recycled view. findView keeps each looked-up child in a SparseArray keyed by
 * resource ID, and setText goes through findView.
 */
package com.selvavik.hotel.utility;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public final class ViewHolder {
    private final SparseArray<View> viewCache = new SparseArray<View>();
    private View itemView;

    private ViewHolder(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
    }

    public static ViewHolder from(View convertView) {
        ViewHolder holder = null;
        if (null != convertView) {
            // The tag must be empty or hold a ViewHolder; a null view gives null.
            holder = (ViewHolder) convertView.getTag();
            if (null == holder) {
                holder = new ViewHolder(convertView);
            }
        }

        return holder;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(int resId) {
        View view = viewCache.get(resId);
        // A child that isn't found is stored as null, so it is looked up again on the next call.
        if (null == view) {
            view = itemView.findViewById(resId);
            viewCache.put(resId, view);
        }
        return (T) view;
    }

    public final void setText(int resId, CharSequence text) {
        TextView tv = findView(resId);
        // A missing view is ignored.
        if (null != tv) {
            tv.setText(text);
        }
    }

}
