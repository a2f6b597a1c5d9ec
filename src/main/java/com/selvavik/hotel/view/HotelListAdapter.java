/*
 * Renders the fragment's hotels list as rows and reads fragment.hotels on every call, so content
 * changes by replacing that list and calling notifyDataSetChanged. Each row reuses a
 * HotelItemHolder and resets the logo to a default image before any remote load. It then clamps
 * the score into the rating bar and splits the hotel name at its first dash. Finally it styles the
 * price with spans and formats the distance in km.
 */
package com.selvavik.hotel.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.widget.RemoteImageView;

import java.text.NumberFormat;

final class HotelListAdapter extends BaseAdapter{
	final HotelListFragment fragment;
	
	HotelListAdapter(HotelListFragment fragment){
		this.fragment = fragment;
	}
	
    @Override
    public int getCount() {
        // The count follows fragment.hotels directly, so it changes as soon as that field is
        // replaced.
        return CommonUtils.sizeOf(fragment.hotels);
    }

    @Override
    public Object getItem(int position) {
        return fragment.hotels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	HotelItemHolder holder = null;
    	if (convertView == null) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.hotel_list_item, null);
			holder = new HotelItemHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
			holder.addressText = (TextView) convertView.findViewById(R.id.address_tv);
			holder.scoreBar = (RatingBar) convertView.findViewById(R.id.score_rb);
			holder.distanceText = (TextView) convertView.findViewById(R.id.dis_tv);
			holder.logoImage = (RemoteImageView) convertView.findViewById(R.id.logo_img);
			holder.favoriteImage = (ImageView) convertView.findViewById(R.id.favorite_img);
			holder.priceText = (TextView)convertView.findViewById(R.id.price_tv);
			convertView.setTag(holder);
		} else {
			holder = (HotelItemHolder) convertView.getTag();
		}
		
		Hotel hotel = (Hotel) getItem(position);
		// Resetting first means a recycled row never keeps the previous hotel's logo while the new
		// one loads or when the hotel has no logo.
		holder.logoImage.setImageResource(R.drawable.hotel_list_default_img);
		
		if (!TextUtils.isEmpty(hotel.getLogo())) {
			holder.logoImage.loadListImage(hotel.getLogo(), position,fragment.listView);
		}
		
		// With a rating bar max of 5, "4.5" gives 4.5 and "7" is clamped to 5. "0", "abc" and an
		// empty score all give 0.
		if (!TextUtils.isEmpty(hotel.getScore())) {
			try {
				float score = Float.parseFloat(hotel.getScore());
				if (score > 0.0f) {
					if (score > holder.scoreBar.getMax()){
						holder.scoreBar.setRating(holder.scoreBar.getMax());
					} else{
						holder.scoreBar.setRating(score);
					}
				} else {
					holder.scoreBar.setRating(0f);
				}
			} catch (Exception e) {
				holder.scoreBar.setRating(0f);
			}
		} else{
			holder.scoreBar.setRating(0f);
		}

		String name = hotel.getName();
		if (!TextUtils.isEmpty(name)) {
			// The dash stays with the name and the rest becomes the address, so "Inn-Downtown"
			// gives "Inn-" and "Downtown". With no dash, indexOf is -1, so the name is empty and
			// the whole text goes to the address.
			holder.nameText.setText(name.substring(0, name.indexOf("-") + 1));
			holder.addressText.setText(name.substring(name.indexOf("-") + 1, name.length()));
		}
		
		String price = hotel.getMinPriceDesc();
		// ¥数字要用不同的大小//
        if ((!TextUtils.isEmpty(price))){
        	holder.priceText.setVisibility(View.VISIBLE);
        	// For "¥128起", the ¥ at 0..1 and 起 at 4..5 get their own styles and the digits at 1..4
        	// get the number style. With no leading ¥, start stays -1 and the digits get no span.
        	int start = -1;
        	int end = -1;
        	
        	SpannableString totalPrice = new SpannableString(price);
			if (price.charAt(0) == '\uffe5'){
				totalPrice.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.hotellist_rmb_text), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				start = 1;
			}

			if (price.charAt(price.length() - 1) == '起'){
				totalPrice.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.hotellist_qi_text), price.length() - 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				end = price.length() - 1;
			}
			
			if (start > 0){
				// With a leading ¥ but no trailing 起, the number span runs to the end of the
				// string.
				int realEnd = end < 0 ? price.length() : end;
				
				totalPrice.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.hotellist_rmb_num_text), start, realEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

        	holder.priceText.setText(totalPrice);
        } else{
        	holder.priceText.setVisibility(View.GONE);
        }
		
		String distance;
		// A zero or negative distance leaves the text empty. Otherwise the value is divided by
		// 1000 and shown with up to one decimal, so 2000 gives "2 km".
		if (hotel.getDistance() > 0) {
			NumberFormat numberFormat = NumberFormat.getNumberInstance();
			// 设置精确到小数点后1位  
			numberFormat.setMaximumFractionDigits(1);
			// 设置最小的精确度
			numberFormat.setMinimumFractionDigits(0);
			float finaldistance = hotel.getDistance() / 1000;
			distance = numberFormat.format(finaldistance) + " km";
		} else{
			distance = "";
		}
		
		holder.distanceText.setText(distance);
		
        return convertView;
    }
}
