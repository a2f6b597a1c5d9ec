/*
 * Clears the map fragment's isLocating flag whenever the dialog closes, whether by a button, a
 * cancel or a programmatic dismiss.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener{
	final HotelMapFragment fragment;
	
	DialogDismissListener(HotelMapFragment fragment){
		this.fragment = fragment;
	}
	
    @Override
    public void onDismiss(DialogInterface dialog) {
    	fragment.isLocating = false;
    }
}
