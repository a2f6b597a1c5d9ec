/*
 * List adapter for price breakdown rows built from two encoded strings. The constructor splits
 * each string on "###" into entries and each entry on a backquote into a key and a value, adding
 * base prices first and extra prices after them. getView shows the key on the left and the value
 * on the right. Rows are built once in the constructor and never change afterwards.
 */
package com.selvavik.hotel.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvavik.hotel.model.KeyValueModel;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.view.R;

import java.util.ArrayList;

final class PriceListAdapter extends BaseAdapter {

    /**
     * Key/value rows in display order. The capacity of 5 is only an initial size, not a limit.
     */
    private ArrayList<KeyValueModel> items;

    Context context;

    public PriceListAdapter(Context context, String priceText, String extraPriceText) {
        this.context = context;
        if (items == null) {
            items = new ArrayList<KeyValueModel>(5);
        }
        if (!TextUtils.isEmpty(priceText)) {
            // For example, "Mon`100###Tue`120" gives two rows, Mon→100 and Tue→120. Empty pieces
            // and pieces without a backquote are skipped.
            String priceStr[] = priceText.split("###");
            if (priceStr != null) {
                int priceStrLen = priceStr.length;
                for (int index = 0; index < priceStrLen; index++) {
                    String tmpValue = priceStr[index];
                    if (!TextUtils.isEmpty(tmpValue) && tmpValue.contains("`")) {
                        String[] tmpPrice = tmpValue.split("`");
                        // Base entries need exactly two parts, so "a`b`c" is dropped here. "a`"
                        // splits to just ["a"] because String.split removes trailing empty
                        // strings, so it is dropped here and in the extra loop too.
                        if (tmpPrice != null && tmpPrice.length == 2) {
                            KeyValueModel tmpModel = new KeyValueModel();
                            tmpModel.setKey(tmpPrice[0]);
                            tmpModel.setValue(tmpPrice[1]);
                            items.add(tmpModel);
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(extraPriceText)) {
            String extraStr[] = extraPriceText.split("###");
            if (extraStr != null) {
                int extraStrLen = extraStr.length;
                for (int index = 0; index < extraStrLen; index++) {
                    String tmpValue = extraStr[index];
                    if (!TextUtils.isEmpty(tmpValue) && tmpValue.contains("`")) {
                        String[] tmpPrice = tmpValue.split("`");
                        // Extra entries accept two or more parts and ignore everything after the
                        // second, so "a`b`c" becomes a→b.
                        if (tmpPrice.length >= 2) {
                            KeyValueModel tmpModel = new KeyValueModel();
                            tmpModel.setKey(tmpPrice[0]);
                            tmpModel.setValue(tmpPrice[1]);
                            items.add(tmpModel);
                        }
                    }
                }
            }
        }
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
        // Every row reports the same id, 0.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PriceItemHolder priceItemHolder;
        // A new row is inflated and injected only when no recycled view is given; a recycled view
        // carries its PriceItemHolder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_price_summery_item, parent, false);
            priceItemHolder = new PriceItemHolder(this);
            ViewInjector.inject(priceItemHolder, convertView, 1);
            // Strike-through is applied once, when the row is created. The middle text is never
            // set by this adapter.
            priceItemHolder.middleText.applyStrikeThrough();
            convertView.setTag(priceItemHolder);
        } else {
            priceItemHolder = (PriceItemHolder) convertView.getTag();
        }
        KeyValueModel item = (KeyValueModel) getItem(position);
        if (item != null) {
            priceItemHolder.leftText.setText(item.getKey());
            priceItemHolder.rightText.setText(item.getValue());
        }
        return convertView;
    }

}
