/*
 * Hotel search for a location and check-in date, tried first in the local cache and then through
 * the protocol API. requestData returns null for incomplete options, or else cached or fetched
 * Hotels. postResult dismisses the dialog that SearchProgressRunnable created and updates the
 * activity with the result or an error.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.data.HotelCacheDb;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.Hotels;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.ToastUtil;

final class SearchHotelsTask extends AsyncDialogTask {

	HotelSearchActivity.SearchOption searchOption;
	
	final HotelSearchActivity activity;
	/**
	 * Set by SearchProgressRunnable and dismissed in postResult; it stays null when showDialog is
	 * false.
	 */
	CustomProgressDialog progressDialog;

	public SearchHotelsTask(HotelSearchActivity activity, Context context,
			HotelSearchActivity.SearchOption params) {
		super(context,false);
		this.activity = activity;
		this.searchOption = params;
	}

	@Override
	protected final Object requestData() {
		
		Hotels data = null;
		// A missing option, location or check-in date returns null, which postResult handles as a
		// failure.
		if ( this.searchOption == null || this.searchOption.loc == null
				|| TextUtils.isEmpty(this.searchOption.in)) {
			return null;
		}
		if (this.searchOption.showDialog) {
			InnmallApp.getInstance().post(new SearchProgressRunnable(this));
		}
		// 优先检查缓存
		data = HotelCacheDb.getInstance(InnmallApp.getInstance())
				.queryHotelsNearby(
						this.searchOption.loc.getLatitude(),
						this.searchOption.loc.getLongitude(),
						this.searchOption.in);
		
		// A cache hit is returned as is, skipping the API call, the distance update and the cache
		// save.
		if(data != null){
			return data;
		}
		this.searchOption.resultcount = "300";
		data = ProtocolApi.searchHotels(String
						.valueOf(this.searchOption.loc.getLatitude()),
						String.valueOf(this.searchOption.loc
								.getLongitude()),
						this.searchOption.in,
						this.searchOption.out, 
						this.searchOption.resultcount);
		
		// Distances from the search location are computed before saving, so cached hotels already
		// carry them.
		HotelUtils.updateDistances(data.getHotels(),this.searchOption.loc.getLatitude(), this.searchOption.loc.getLongitude());
		HotelCacheDb.getInstance(InnmallApp.getInstance()).saveHotels(data);
		
		return data;
	}
	
	@Override
	protected final void postResult(Object data) {
		Hotels hotels = (Hotels) data;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Clearing showDialog keeps later runs with this same option from showing the progress
		// dialog.
		this.searchOption.showDialog = false;
		this.activity.netContainer.hideError();
		if(hotels == null || hotels.getStat() != 1){
			String errorMsg = "";
			if(hotels != null){
				errorMsg = hotels.getMsg();
			}
			
			// A server message is shown as a toast; with no message, ExceptionHandler gets the
			// task's exception instead.
			if(TextUtils.isEmpty(errorMsg)){
				ExceptionHandler.handleException(this.activity,this.exception,false);
			} else {
				ToastUtil.makeToast(this.activity, errorMsg, ToastUtil.lengthShort).show();
			}
			this.activity.clearHotelFilter();
			
			return;
		}
		
		// The option is stored only on success, so a failed search leaves the activity's previous
		// option in place.
		this.activity.searchOption = this.searchOption;
		
		this.activity.hotels = hotels;
		this.activity.refreshMarkers();
		if(this.activity.hotels.getHotels() == null || this.activity.hotels.getHotels().size()<=0){
			// 如果发现搜索结果为空，清空搜索条件
			this.activity.clearHotelFilter();
			return;
		}
		
		this.activity.initViews(true);
		this.activity.logPageView();
	}
}
