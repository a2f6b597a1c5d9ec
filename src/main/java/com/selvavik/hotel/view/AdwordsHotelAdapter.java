/*
 * Feeds a list with hotel entries from the hotels list of an AdwordsSizBean, binding each row's
 * logo, score, name, address and distance. Rows are inflated once and then reused through an
 * AdwordsHotelViewHolder kept in the view's tag. A missing bean or result gives zero rows and null
 * items, and getView binds nothing for a null item. Distance is the straight-line distance from
 * the current city's center to the hotel.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.selvavik.hotel.model.AdwordsSizBean;
import com.selvavik.hotel.widget.RemoteImageView;

import java.text.NumberFormat;

final class AdwordsHotelAdapter extends BaseAdapter {
    final Adwords_Siz adwords;
    /**
     * Source data for the rows; when it is null, the list shows no rows.
     */
    AdwordsSizBean bean;

    public AdwordsHotelAdapter(Adwords_Siz adwords, AdwordsSizBean bean) {
        super();

        this.adwords = adwords;
        this.bean = bean;
    }

    @Override
    public final int getCount() {
        int count = 0;
        if (bean != null && bean.result != null && bean.result.hotels != null && bean.result.hotels.size() > 0)
            count = bean.result.hotels.size();

        return count;
    }

    @Override
    public final Object getItem(int position) {
        Object item = null;

        if (bean != null && bean.result != null && bean.result.hotels != null) {
            // Only null parts are guarded here; position is not range-checked, so it must be below
            // getCount.
            item = bean.result.hotels.get(position);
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
        AdwordsHotelViewHolder holder;

        // A new row view is inflated and its child views are cached in a holder once. Recycled
        // views take the holder from the tag instead of repeating the findViewById lookups.
        if (view == null) {
            view =  LayoutInflater.from(adwords).inflate(R.layout.adwords_siz_hotel_items, null);

            holder = new AdwordsHotelViewHolder( AdwordsHotelAdapter.this);
            holder.name = (TextView) view.findViewById(R.id.name_tv);
            holder.address = (TextView) view.findViewById(R.id.address_tv);
            holder.rating = (RatingBar) view.findViewById(R.id.score_rb);
            holder.distance = (TextView) view.findViewById(R.id.dis_tv);
            holder.image = (RemoteImageView) view.findViewById(R.id.logo_img);
            holder.favorite = (ImageView) view.findViewById(R.id.favorite_img);
            holder.price = (TextView) view.findViewById(R.id.price_tv);

            view.setTag(holder);
        } else {
            holder = (AdwordsHotelViewHolder) view.getTag();
        }

        Object object = getItem(position);
        if (object != null) {
            AdwordsSizBean.Results.Hizs data = (AdwordsSizBean.Results.Hizs) object;
            if (!TextUtils.isEmpty(data.imagess) && adwords.bizListView != null) {
                // Render Logo
                holder.image.loadListImage(data.imagess, position, adwords.historyListView);
            } else{
                // Without an image URL the default hotel image is set, so a reused row does not
                // keep another hotel's logo.
                holder.image.setImageResource(R.drawable.hotel_list_default_img);
            }
            // rating
            if (!TextUtils.isEmpty(data.score))
                try {
                    // The score is clamped to the bar's range. For a max of 5, "4.5" shows 4.5 and
                    // "7" shows 5. Both "-1" and unparsable text such as "n/a" show 0.
                    float score = Float.parseFloat(data.score);
                    if (score > 0) {
                        if (score > holder.rating.getMax())
                            holder.rating.setRating(holder.rating.getMax());
                        else
                            holder.rating.setRating(score);
                    } else {
                        holder.rating.setRating(0);
                    }
                } catch (Exception e) {
                    holder.rating.setRating(0);
                }
            else
                holder.rating.setRating(0);
            
            String nameAddress = data.name;
            if (!TextUtils.isEmpty(nameAddress)) {
                // The name is split at the first hyphen. "Lakeview Inn-East Gate" gives "Lakeview
                // Inn-" (the hyphen stays with the name) and the address "East Gate". With no
                // hyphen, indexOf returns -1, so the name part is empty and the whole text goes to
                // the address.
                holder.name.setText(nameAddress.substring(0, nameAddress.indexOf("-") + 1));
                holder.address.setText(nameAddress.substring(nameAddress.indexOf("-") + 1, nameAddress.length()));
            }
            // distance
            float distance = 0.0f;
            String distanceStatus = "";
            // If the hotel has coordinates but the city center is missing, distance stays 0 and
            // the text reads "0 km".
            if (!TextUtils.isEmpty(data.lat) && !TextUtils.isEmpty(data.lnt)) {
                //当前城市中心点
                    if(adwords.city != null && !TextUtils.isEmpty(adwords.city.latitude) && !TextUtils.isEmpty(adwords.city.longitude)){
                    LatLng latLng1 = new LatLng(Double.valueOf(adwords.city.latitude), Double
                            .valueOf(adwords.city.longitude));
                    LatLng latLng2 = new LatLng(Double.valueOf(data.lat), Double.valueOf(data.lnt));
                    // The result is in meters. It is divided by 1000 and formatted in the default
                    // locale with at most one fraction digit, so 2345.6 becomes "2.3 km" and 3000
                    // becomes "3 km".
                    distance = AMapUtils.calculateLineDistance(latLng1, latLng2);
                }
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                numberFormat.setMaximumFractionDigits(1);
                numberFormat.setMinimumFractionDigits(0);
                distanceStatus = numberFormat.format(distance / 1000) + " km";
            }
            // Rows without hotel coordinates get an empty distance text, which clears any value
            // left from a reused row.
            holder.distance.setText(distanceStatus);
        }

        return view;
    }
}
