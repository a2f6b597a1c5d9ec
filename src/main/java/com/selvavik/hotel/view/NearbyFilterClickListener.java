/*
 * Dialog button handler that chooses which hotels the map fragment shows around the search
 * location. It then draws them and fits the camera, passing loadMore through to fitMapToHotels.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.widget.ButtonClickListener;

import java.util.ArrayList;

final class NearbyFilterClickListener extends ButtonClickListener{
	final HotelMapFragment fragment;
	final HotelSearchActivity.SearchOption option;
	final ArrayList list;
	final boolean loadMore;
	
	NearbyFilterClickListener(HotelMapFragment fragment, HotelSearchActivity.SearchOption option, ArrayList list, boolean loadMore){
		this.fragment = fragment;
		this.option = option;
		this.list = list;
		this.loadMore = loadMore;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	ArrayList hotels = list;
    	// Hotels within a radius of 15000 of the centre, as HotelUtils.isWithinDistance judges it,
    	// are kept and capped at 6. If none are in range, the full list is kept.
    	int distance = 15000;
    	InnLocation centerLoc = option.loc;	
    	if(hotels != null &&centerLoc != null){
	    	ArrayList<Hotel> hotelsWithDistance = new ArrayList<Hotel>();
	    	int count = 0;
			for(Hotel hotel:(ArrayList<Hotel>)hotels){
				if(HotelUtils.isWithinDistance(hotel, centerLoc, distance)){
					hotelsWithDistance.add(hotel);
					count++;
				}
			}
			if(count>0){//限制地图上显示酒店数量
				hotels = HotelUtils.takeFirst(hotelsWithDistance, 6);
			}
    	}
    	if (hotels != null && hotels.size() > 0){
			// At most 12 hotels are shown. Twenty hotels with 4 in range show those 4, while 20
			// with none in range show the first 12. Without a centre no filtering happens.
			fragment.hotelList = HotelUtils.takeFirst(hotels, 12);
			fragment.displayedHotels = fragment.hotelList;
			fragment.showHotelsOnMap(fragment.displayedHotels, centerLoc);
	    	fragment.fitMapToHotels(fragment.displayedHotels, centerLoc, loadMore);
    	} else{
			// With no hotels, the camera zooms to the search location and the map is drawn with a
			// null list to clear hotels.
			fragment.zoomToSearchLocation(true);
			fragment.displayedHotels = null;
			fragment.showHotelsOnMap(fragment.displayedHotels, centerLoc);
		}

    	dialog.dismiss();
    }

}
