/*
 * Opens AdwordsActivity for result code 259 when the dialog button is pressed, but only if the
 * host search activity already has a location. The location is passed as "cityName" along with the
 * scene. Without a location it shows a toast asking the user to choose by searching.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.selvavik.hotel.widget.ButtonClickListener;
import com.selvavik.hotel.widget.ToastUtil;

final class AdwordsDialogClickListener extends ButtonClickListener{
	final HotelMapFragment fragment;
	
	AdwordsDialogClickListener(HotelMapFragment fragment){
		this.fragment = fragment;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	if (fragment.host != null){
    		HotelSearchActivity.SearchOption option = ((HotelSearchActivity)fragment.host).searchOption;
	    	if (option.loc != null){
		    	Intent intent = new Intent(fragment.getActivity(), AdwordsActivity.class);
		    	intent.putExtra("cityName", option.loc);
				intent.putExtra("scene", option.scene);
		    	fragment.startActivityForResult(intent, 259);
	    	} else{
	    		ToastUtil.makeToast(fragment.getActivity(), "未获取城市信息,请选择搜索~", ToastUtil.lengthShort).show();
	    	}
    	}

    	// The dialog is dismissed on every path, including when the fragment has no host.
    	dialog.dismiss();
    }

}
