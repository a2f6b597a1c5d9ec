/*
 * Applies a sort picked from the popup list. The chosen string becomes the host's hotel sort, the
 * views are rebuilt and the choice is saved under "hotel_sort". The list is then scrolled to the
 * top 100 ms later and the popup is closed.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.selvavik.hotel.utility.PrefsUtil;

final class SortItemClickListener implements AdapterView.OnItemClickListener{
	final HotelListFragment fragment;
	final HotelSearchActivity activity;
	final PopupWindow popupWindow;
	
	SortItemClickListener(HotelListFragment fragment, HotelSearchActivity activity, PopupWindow popupWindow){
		this.fragment = fragment;
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
    	// The adapter's items must be Strings, because the same string is both the sort key and
    	// the saved preference.
    	String choice = (String)adapterview.getAdapter().getItem(i);
    	activity.setHotelSort(choice);
        activity.initViews(false);
        PrefsUtil.putSetting(fragment.getActivity(), "hotel_sort", choice);
        fragment.listView.postDelayed(new ScrollToTopTask(fragment), 100);
        popupWindow.dismiss();
    }
}
