/*
 * Feeds the hotels of one tapped cluster into the list inside a marker's info window, one row per
 * hotel showing a shortened brand and the minimum price text. The manager creates it over its
 * shared cluster list, and the row click listener reads hotels back through getItem by position.
 */
package com.selvavik.hotel.map;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.view.R;

import java.util.ArrayList;

/**
 * 聚合列表的数据适配器
 * 
 */
final class ClusterListAdapter extends BaseAdapter
{

    HotelMarkerManager outerManager;
    Context context;
    ArrayList<Hotel> hotels;

    ClusterListAdapter(HotelMarkerManager markerManager, Context context, ArrayList<Hotel> hs)
    {
        this.outerManager = markerManager;
        this.context = context;
        this.hotels = hs;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list view asks for no rows.
        return hotels != null ? hotels.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return hotels.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, and the click listener looks hotels up by position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewGroup view = null;
        // Reuses a recycled row when the list offers one and inflates a new row only otherwise.
        if (convertView == null)
        {
            view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.hotel_cluster_list_item, null);
        }
        else
        {
            view = (ViewGroup) convertView;
        }
        Hotel h = (Hotel) getItem(position);
        if (h != null)
        {
            TextView name = (TextView) view.findViewById(R.id.name_tv);
            TextView price = (TextView) view.findViewById(R.id.price_tv);

            // A single space stands in when there is no brand, so the name view never keeps text
            // left over from a recycled row.
            String btitle = " ";
            if (h == null || TextUtils.isEmpty(h.getBrand()))
            {
            }
            else
            {
                btitle = h.getBrand();
                // 文字的显示部分进行截取
                if (btitle != null && btitle.length() > 5)
                {
                    // Brands longer than five characters keep their first five plus two dots, so a
                    // seven-character brand becomes five characters followed by "..", while a
                    // five-character brand is shown whole.
                    btitle = btitle.substring(0, 5) + ".."; // 过长的话只显示一部分
                }
            }
            name.setText(btitle);
            String mpd = h.getMinPriceDesc();
            if (TextUtils.isEmpty(mpd))
            {
                mpd = "未知";
            }
            else
            {
                SpannableString ss = new SpannableString(mpd);
                char rmb = mpd.charAt(0);
                if (rmb == '\uffe5')
                {
                    ss.setSpan(new TextAppearanceSpan(this.context, R.style.mapoverlay_rmb_text), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // mpd is non-empty in this branch, so length() - 1 is a valid index.
                char qi = mpd.charAt(mpd.length() - 1);
                if (qi == '\u8d77')
                {
                    ss.setSpan(new TextAppearanceSpan(this.context, R.style.mapoverlay_qi_text), mpd.length() - 1, mpd.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            price.setText(mpd);
        }
        return view;
    }
}
