/*
 * Feeds the activity's balance change list to a list view, one row per UserBalanceTrade. Every
 * call reads activity.detail directly, so once detail is replaced, the next adapter refresh shows
 * the new rows. getView reuses a recycled row when it gets one and fills in the description, the
 * time and a money label with two styles.
 */
package com.selvavik.hotel.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.R;
import com.selvavik.hotel.model.UserBalanceTrade;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.ViewHolder;

final class BalanceDetailAdapter extends BaseAdapter {
    final UserBalanceDetailActivity activity;

    BalanceDetailAdapter(UserBalanceDetailActivity balanceDetailActivity) {
        activity = balanceDetailActivity;
    }

    @Override
    public final int getCount() {
        // A null detail gives zero rows, so the adapter can be attached before the data has
        // loaded.
        if (activity.detail == null)
            return 0;
        else
            return CommonUtils.sizeOf(activity.detail.change);
    }

    @Override
    public final Object getItem(int position) {
        return activity.detail.change.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Rows have no stable ids; every position reports 0.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.balance_detail_item, null);
        }
        // The recycled or newly inflated row is both filled and returned, so the holder lookups
        // act on the view the list will show.
        view = convertView;

        // 填充渲染View
        ViewHolder holder = ViewHolder.from(view);
        UserBalanceTrade item = (UserBalanceTrade) getItem(position);
        if (item != null) {
            holder.setText(R.id.trade_tv, item.changeDesc);
            holder.setText(R.id.time_tv, item.time);
            TextView moneyView = (TextView) holder.findView(R.id.money_tv);
            if (moneyView != null) {
                if (!TextUtils.isEmpty(item.changeAmount)) {
                    // The first character of changeAmount is kept and the yuan sign is placed
                    // after it, so "+50.00" becomes "+￥50.00". Characters 0 to 2 ("+￥") get the
                    // rmb style and the rest ("50.00") the price style. A one-character amount
                    // such as "5" still gives "5￥", so the fixed end index of 2 stays in range.
                    String amountText = item.changeAmount.substring(0, 1) + "￥"
                            + item.changeAmount.substring(1,
                            item.changeAmount.length());
                    SpannableString amountSpan = new SpannableString(amountText);
                    amountSpan.setSpan(
                            new TextAppearanceSpan(activity, R.style.userwallet_rmb_text),
                            0,
                            2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    amountSpan.setSpan(
                            new TextAppearanceSpan(activity, R.style.userwallet_price_text),
                            2, amountText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    moneyView.setText(amountSpan);
                } else {
                    // An empty amount clears the label, so a recycled row does not keep the
                    // previous row's money text.
                    moneyView.setText("");
                }
            }
        }
        return view;
    }

}
