/*
 * Feeds a list with business entries from the results list of an AdwordsSizBean, showing each
 * entry's logo, name and a message built from its hotel count and lowest price. Row views are
 * inflated once and reused through an AdwordsSizViewHolder in the view tag. A null bean or result
 * gives zero rows and null items.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.AdwordsSizBean;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.RemoteImageView;

final class AdwordsSizAdapter extends BaseAdapter {
    final Adwords_Siz adwords;
    AdwordsSizBean bean;

    public AdwordsSizAdapter(Adwords_Siz adwords, AdwordsSizBean bean) {
        super();

        this.adwords = adwords;
        this.bean = bean;
    }

    @Override
    public final int getCount() {
        int count = 0;
        if (bean != null && bean.result != null && bean.result.results != null && bean.result.results.size() > 0)
            count = bean.result.results.size();

        return count;
    }

    @Override
    public final Object getItem(int position) {
        Object item = null;

        if (bean != null && bean.result != null && bean.result.results != null) {
            // The position is not range-checked and must be below getCount.
            item = bean.result.results.get(position);
        }

        return item;
    }

    @Override
    public final long getItemId(int position) {

        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AdwordsSizViewHolder holder;

        if (view == null) {
            view =  LayoutInflater.from(adwords).inflate(R.layout.adwords_siz_items, null);

            holder = new AdwordsSizViewHolder( AdwordsSizAdapter.this);
            holder.name = (TextView) view.findViewById(R.id.inn_siz_name);
            holder.message = (TextView) view.findViewById(R.id.inn_text_ad_message);
            holder.image = (RemoteImageView) view.findViewById(R.id.inn_img_ad_logo);
            // The image's shape mode gets 4 dp, converted to pixels for this device's density.
            holder.image.setShapeMode(ViewUtility.dpToPx(adwords, 4.0F));
            view.setTag(holder);
        } else {
            holder = (AdwordsSizViewHolder) view.getTag();
        }

        Object object = getItem(position);
        if (object != null) {
            AdwordsSizBean.Results.Bizs data = (AdwordsSizBean.Results.Bizs) object;
            if (data != null) {
                // The logo is loaded only when there is an image URL and the list view exists;
                // otherwise the image is left unchanged.
                if (!TextUtils.isEmpty(data.imagess)) {
                    // Render Logo
                    if (adwords.bizListView != null)
                        holder.image.loadListImage(data.imagess, position, adwords.bizListView);
                }
                holder.name.setText(data.name);
                StringBuilder message = new StringBuilder();
                // With total "12" and mpd "199", the message is the nearby-hotels prompt with 12
                // in it, followed by " - 199" and the price suffix. Without a total, the prompt
                // has no count. A price of 0 or less is left out.
                if (!TextUtils.isEmpty(data.total)) {
                    message.append("查看附近").append(data.total).append("家酒店");
                } else {
                    message.append("查看附近酒店");
                }
                // When mpd is present it must parse as a number, because Float.parseFloat throws
                // NumberFormatException for other text and nothing here catches it.
                if (!TextUtils.isEmpty(data.mpd) && Float.parseFloat(data.mpd) > 0) {
                    message.append(" - ").append(data.mpd).append("元起");
                }
                holder.message.setText(message.toString());
            }
        }

        return view;
    }
}
