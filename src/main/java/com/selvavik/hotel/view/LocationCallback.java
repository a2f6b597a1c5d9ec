/*
 * Handles the task that turns coordinates into an InnLocation. On success it stores the location
 * in the search option and opens AdwordsActivity for result code 259, with the same "cityName" and
 * "scene" extras that AdwordsDialogClickListener sends. On failure it only logs an error.
 */
package com.selvavik.hotel.view;

import android.content.Intent;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.LogUtil;

final class LocationCallback implements TaskResultListener{
	final HotelMapFragment fragment;
	final HotelSearchActivity.SearchOption option;
	
	LocationCallback(HotelMapFragment fragment, HotelSearchActivity.SearchOption option){
		this.fragment = fragment;
		this.option = option;
	}
	
    @Override
    public void onTaskComplete(Object object, AsyncDialogTask asynctask, Exception exception) {
    	InnLocation loc = (InnLocation)object;
    	if(exception==null){
    		// The option is updated before the intent is built, so the extra carries the new
    		// location.
    		option.loc = loc;
        	Intent adwordsIt = new Intent(fragment.getActivity(), AdwordsActivity.class);
    		adwordsIt.putExtra("cityName", option.loc);
    		adwordsIt.putExtra("scene", option.scene);
    		
        	fragment.startActivityForResult(adwordsIt, 259);
    	}else{
    		LogUtil.logError("HotelMapFragment", "====经纬度反查位置失败====");
    	}
    }
}
