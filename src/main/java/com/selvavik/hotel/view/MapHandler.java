/*
 * Main-thread handler for HotelMapFragment's toolbar labels: message 17 sets the date text and
 * message 18 sets the keyword text.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selvavik.hotel.utility.ThemeAttrs;

final class MapHandler extends Handler{
	final HotelMapFragment fragment;
	
	MapHandler(HotelMapFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {		
		super.handleMessage(msg);
		
		// Messages that arrive after the fragment is detached are dropped, since getResources and
		// getActivity need an attached fragment.
		if (!fragment.isAdded()){
			return;
		}
		// 正常处理地图的消息//
		if (msg.what == 17){
				String date = (String)msg.obj;
	            if (!TextUtils.isEmpty(date) && fragment.toolDateText != null){
	            	fragment.toolDateText.setText(date);
	            }
		} else if (msg.what == 18){
			String keyword = (String)msg.obj;
            if (fragment.toolKeywordText != null){
                if (!TextUtils.isEmpty(keyword)){
                	fragment.toolKeywordText.setText(keyword);
                	fragment.toolKeywordText.setTextColor(fragment.getResources().getColor(R.color.blacktext));
                } else{
        			// An empty keyword shows a placeholder that depends on whether the host uses
        			// the dark theme. Its colour comes from a theme attribute, with grey as the
        			// fallback.
        			if (((HotelSearchActivity)fragment.host).getThemeResId() == R.style.AppTheme_Dark){
        				fragment.toolKeywordText.setText(fragment.getResources().getString(R.string.txt_dark_keyword));
        			} else{
        				fragment.toolKeywordText.setText(fragment.getResources().getString(R.string.txt_keyword));
        			}
                	
	                fragment.toolKeywordText.setTextColor(ThemeAttrs.getThemeColor(fragment.getActivity(), R.attr.inn_fragment_maphotel_title_keyword_text_color, R.color.greytext));
                }
            }
		}
	}
}
