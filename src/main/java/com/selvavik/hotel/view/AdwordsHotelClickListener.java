/*
 * Handles a tap on a hotel row. It first dismisses the popup through
 * Adwords_Siz.dismissPopupWindow, then reads the tapped entry from bizAdapter. When the entry has
 * an hid, it builds a Hotel carrying that id.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.model.AdwordsSizBean;
import com.selvavik.hotel.model.Hotel;

final class AdwordsHotelClickListener implements AdapterView.OnItemClickListener {
    final Adwords_Siz adwords;

    AdwordsHotelClickListener(Adwords_Siz adwords) {

        this.adwords = adwords;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adwords_Siz.dismissPopupWindow(adwords);
        AdwordsSizBean.Results.Hizs data = (AdwordsSizBean.Results.Hizs) adwords.bizAdapter.getItem(position);
        if (!TextUtils.isEmpty(data.hid)){
            Hotel hotel = new Hotel();
            hotel.setHid(data.hid);
        } 
    }
}
