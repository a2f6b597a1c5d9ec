/*
 * List adapter that shows the equities of the detail activity's current card, one row per equity
 * with its title and its info lines. A missing equity list counts as empty, and every row is
 * disabled, so the list only displays.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.utility.ViewUtility;

final class EquityListAdapter extends BaseAdapter {
    final MemberCardDetailActivity activity;

    EquityListAdapter(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.activity.card.getEquities() == null ? 0 : this.activity.card.getEquities().size();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.card.getEquities() == null ? null : this.activity.card.getEquities().get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated once and gets an EquityViewHolder stored as its tag; a recycled
        // row reuses that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.membercard_equity_list_item, null);
            EquityViewHolder holder = new EquityViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            holder.infoView = (ViewGroup) convertView.findViewById(R.id.info_view);
            convertView.setTag(holder);
        }
        EquityViewHolder wrapper = (EquityViewHolder) convertView.getTag();
        HotelCard.Equity item = (HotelCard.Equity) getItem(position);
        // A null item leaves the row's title and info as they were.
        if (item != null) {
            wrapper.titleView.setText(item.getTitle());
            // Clearing first matters because a recycled row still holds the info lines of the
            // equity it showed before.
            wrapper.infoView.removeAllViews();
            if (item.getInfo() != null && item.getInfo().size() > 0) {
                for (String s : item.getInfo()) {
                    // Empty strings are skipped; each other line becomes a 13 sp grey TextView
                    // with 3 dp bottom padding, added in list order.
                    if (!TextUtils.isEmpty(s)) {
                        TextView textView = new TextView(this.activity);
                        textView.setTextSize(13.0f);
                        textView.setTextColor(this.activity.getResources().getColor(R.color.greytext));
                        textView.setPadding(0, 0, 0, ViewUtility.dpToPx(this.activity, 3.0f));
                        textView.setText(s);
                        wrapper.infoView.addView(textView);
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public final boolean isEnabled(int position) {
        return false;
    }
}
