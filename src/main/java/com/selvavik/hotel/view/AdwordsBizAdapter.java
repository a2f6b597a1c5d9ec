/*
 * Feeds a list with the business-area entries of an AdwordsBizBean, one row per entry in
 * result.results. Each row shows the entry's name, a logo loaded through RemoteImageView, and a
 * message built from the optional hotel count and minimum price. Rows are recycled through the
 * view holder stored as the view's tag, so inflation and view lookups happen only when no
 * convertView is passed in.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.RemoteImageView;

/**
 * 运营主题位适配器
 */
final class AdwordsBizAdapter extends BaseAdapter
{
	final Adwords_Biz activity;

	public AdwordsBizAdapter(Adwords_Biz adwordsBiz, AdwordsBizBean adBean)
	{
		activity = adwordsBiz;
		
		bean = adBean;
	}
	
	@Override
	public int getCount()
	{
		// Any null link in the bean chain, or an empty list, gives a count of zero, so the list
		// shows no rows instead of failing.
		return bean != null && bean.result != null 
				&& bean.result.results != null 
				&& bean.result.results.size() > 0 
				? bean.result.results.size()
				: 0;
	}
	
	@Override
	public Object getItem(int position)
	{
		// Returns null when the bean chain is incomplete; the position itself goes straight to the
		// list.
		return bean != null && bean.result != null 
				&& bean.result.results != null 
				? bean.result.results.get(position)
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
		AdwordsBizViewHolder viewHolder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(activity).inflate(R.layout.adwords_siz_items, null);

			viewHolder = new AdwordsBizViewHolder(this);
			// view holder
			viewHolder.name = (TextView) convertView.findViewById(R.id.inn_siz_name);
			viewHolder.message = (TextView) convertView.findViewById(R.id.inn_text_ad_message);
			viewHolder.image = (RemoteImageView) convertView.findViewById(R.id.inn_img_ad_logo);
			// The shape value is converted from 4 dp to pixels for the screen density, and is set
			// once per inflated row because recycled rows keep it.
			viewHolder.image.setShapeMode(ViewUtility.dpToPx(activity, 4.0F));
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (AdwordsBizViewHolder) convertView.getTag();
		}
		
		// item data
		Object item = getItem(position);
		if(item != null)
		{
			AdwordsBizBean.Results.Bizs bizs = (AdwordsBizBean.Results.Bizs) item;
			if(bizs != null)
			{
				if(!TextUtils.isEmpty(bizs.imagess) 
						&& activity.bizListView != null)
				{
					// The image is loaded only when there is both an image URL and the activity's
					// list view; the position and list view are passed along with the URL.
					viewHolder.image.loadListImage(bizs.imagess, position, activity.bizListView);
				}
	
				viewHolder.name.setText(bizs.name);
				StringBuilder builder = new StringBuilder();
				// With total "12" the message starts 查看附近12家酒店; with no total it uses the generic
				// 查看附近酒店.
				if(!TextUtils.isEmpty(bizs.total))
				{
					builder.append("查看附近").append(bizs.total).append("家酒店");
				}
				else
				{
					builder.append("查看附近酒店");
				}
				
				// price info
				if (!TextUtils.isEmpty(bizs.mpd) && Float.parseFloat(bizs.mpd) > 0)
				{
					// The price suffix is added only when mpd parses to a positive number, e.g.
					// mpd "99" appends " - 99元起", while "0" adds nothing.
					builder.append(" - ").append(bizs.mpd).append("元起");
				}

				viewHolder.message.setText(builder.toString());
			}
			
		}
		
		return convertView;
	}
	
	AdwordsBizBean bean;
}
