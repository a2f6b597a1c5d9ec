/*
 * Handles a tap on a recommended hotel row by reading the tapped entry from the activity's
 * bizAdapter as a hotel entry and, when it has an id, putting that id into a new Hotel object.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.model.Hotel;

/**
 * 点击 运营酒店推荐ITem 条目
 */
final class AdwordsBizHotelClickListener implements AdapterView.OnItemClickListener
{
	final Adwords_Biz activity;
	
	AdwordsBizHotelClickListener(Adwords_Biz act)
	{
		activity = act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		AdwordsBizBean.Results.Hizs hizs = (AdwordsBizBean.Results.Hizs) activity.bizAdapter.getItem(position);
		if(!TextUtils.isEmpty(hizs.hid))
		{
		    Hotel hotel = new Hotel();
		    hotel.setHid(hizs.hid);
		}
	}
}
