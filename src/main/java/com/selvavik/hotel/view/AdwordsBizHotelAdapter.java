/*
 * Binds the hotel entries in an AdwordsBizBean's result.hotels list to list rows. Each row gets a
 * logo, a rating clamped to the bar's range, a name and address split from the hotel name at the
 * first dash, and the straight-line distance from the activity's city coordinates to the hotel.
 * Row views are inflated once and then recycled through the holder kept in the view tag.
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
import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.widget.RemoteImageView;

import java.text.NumberFormat;

/**
 * 运营主题酒店位适配器
 */
final class AdwordsBizHotelAdapter extends BaseAdapter
{
	final Adwords_Biz activity;
	
	public AdwordsBizHotelAdapter(Adwords_Biz adwordsBiz, AdwordsBizBean adBean)
	{
		activity = adwordsBiz;
		
		bean = adBean;
	}
	
	@Override
	public int getCount()
	{
		// A missing bean, result or hotel list counts as zero rows.
		return bean != null && bean.result != null 
				&& bean.result.hotels != null 
				? bean.result.hotels.size()
				: 0;
	}
	
	@Override
	public Object getItem(int position)
	{
		return bean != null && bean.result != null 
				&& bean.result.hotels != null 
				? bean.result.hotels.get(position)
				: null;
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AdwordsBizHotelViewHolder viewHolder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(activity).inflate(R.layout.adwords_siz_hotel_items, null);

			viewHolder = new AdwordsBizHotelViewHolder(this);
			// view holder
			viewHolder.name = (TextView) convertView.findViewById(R.id.name_tv);
			viewHolder.address = (TextView) convertView.findViewById(R.id.address_tv);
			viewHolder.rating = (RatingBar) convertView.findViewById(R.id.score_rb);
			viewHolder.distance = (TextView) convertView.findViewById(R.id.dis_tv);
			viewHolder.logo = (RemoteImageView) convertView.findViewById(R.id.logo_img);
			viewHolder.favorite = (ImageView)convertView.findViewById(R.id.favorite_img);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price_tv);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (AdwordsBizHotelViewHolder) convertView.getTag();
		}
		
		// item data
		Object item = getItem(position);
		if(item != null)
		{
			AdwordsBizBean.Results.Hizs hizs = (AdwordsBizBean.Results.Hizs) item;
			if(!TextUtils.isEmpty(hizs.imagess) 
					&& activity.bizListView != null)
			{
				viewHolder.logo.loadListImage(hizs.imagess, position, activity.historyListView);
			}
			else
			{
				// Without an image URL the default hotel image is set, so a recycled row does not
				// keep the previous hotel's logo.
				viewHolder.logo.setImageResource(R.drawable.hotel_list_default_img);
			}
			if (!TextUtils.isEmpty(hizs.score))
			{
				float count;
				try
				{
					// Scores above the bar's maximum are clamped: with a maximum of 5, "7.5" shows
					// 5, "3.5" shows 3.5, and zero or a negative value shows none.
					count = Float.parseFloat(hizs.score);
					if(count > 0)
					{
						if (count > viewHolder.rating.getMax())
						{
							viewHolder.rating.setRating(viewHolder.rating.getMax());
						}
						else
						{
							viewHolder.rating.setRating(count);
						}
					}
					else
					{
						viewHolder.rating.setRating(0);
					}
				}
				catch (Exception e)
				{
					// A score that is not a number resets the bar instead of failing the whole
					// row.
					viewHolder.rating.setRating(0);
				}
			}
			else
			{
				// Recycled rows need this explicit reset, otherwise the previous hotel's rating
				// would stay visible.
				viewHolder.rating.setRating(0);
			}
			String hotelName = hizs.name;
			if(!TextUtils.isEmpty(hotelName))
			{
				// Both parts split at the first dash, which stays in the name: "Inn-North Road"
				// gives name "Inn-" and address "North Road"; with no dash the name is empty and
				// the address is the whole string.
				viewHolder.name.setText(hotelName.substring(0, hotelName.indexOf("-") + 1));
				viewHolder.address.setText(hotelName.substring(hotelName.indexOf("-") + 1, hotelName.length()));
			}
			
			// Stays empty when the hotel has no coordinates, which also clears any distance left
			// in a recycled row.
			String distanceStr = "";
			if (!TextUtils.isEmpty(hizs.lat) && !TextUtils.isEmpty(hizs.lnt))
			{
				float distance = 0;
				// If the city coordinates are missing, distance stays 0 and the row shows 0 km.
				if(activity.city != null && !TextUtils.isEmpty(activity.city.latitude) && !TextUtils.isEmpty(activity.city.longitude))
				{
					// Coordinates are stored as strings and parsed with Double.valueOf;
					// calculateLineDistance returns metres.
					distance = AMapUtils.calculateLineDistance(
							new LatLng(	Double.valueOf(activity.city.latitude),
									Double.valueOf(activity.city.longitude)),
							new LatLng(
									Double.valueOf(hizs.lat),
									Double.valueOf(hizs.lnt)));
				}
				
				NumberFormat nf = NumberFormat.getNumberInstance();
				nf.setMaximumFractionDigits(1);// 设置保留多少位小数
				// 防止小数点后面的数据全是零的时候,还在现实小数点
				nf.setMinimumFractionDigits(0);
				// With at most one decimal and no forced zeros, 1234 metres shows as "1.2 km" and
				// 2000 metres as "2 km".
				distanceStr = nf.format(distance / 1000) + " km";
			}
			viewHolder.distance.setText(distanceStr);
		}
		
		return convertView;
	}
	
	AdwordsBizBean bean;
}
