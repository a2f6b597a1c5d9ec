/*
 * Handles a tap in the map-app chooser built by ViewUtility.navigateToHotel. The row's view type
 * picks street view or a resolved map app. Three known packages each get their own prepared URI,
 * and any other package is sent the plain geo URI restricted to that package. The dialog is
 * dismissed after every tap.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.view.StreetViewActivity;
import com.selvavik.hotel.view.adapters.MapResolveAdapter;
import com.selvavik.hotel.widget.ToastUtil;

import java.net.URISyntaxException;

final class MapAppClickListener implements DialogInterface.OnClickListener {

	MapAppClickListener(MapResolveAdapter adapter, Activity api, Hotel hotel, String goolgeUrl, String baiduUrl, String aMapUrl, String mapBarUrl) {
		this.adapter = adapter;
		this.api = api;
		this.hotel = hotel;
		this.geoUri = goolgeUrl;
		this.baiduUrl = baiduUrl;
		this.amapUrl = aMapUrl;
		this.defaultUrl = mapBarUrl;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// View type 2 opens street view for the hotel, and every other row is read as a
		// ResolveInfo.
		if(adapter.getItemViewType(which) == 2){
			StreetViewActivity.start(api, hotel);
		}else{
			ResolveInfo info = (ResolveInfo) adapter.getItem(which);
			String pkg = info.activityInfo.packageName;
			Intent intent = null;
			if(TextUtils.equals("com.google.android.apps.maps", pkg)){
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
				intent.setPackage(pkg);
				api.startActivity(intent);
			}else if(TextUtils.equals("com.baidu.BaiduMap", pkg)){
				try {
					// These URIs use intent syntax, so they are parsed into a full Intent. A parse
					// failure leaves intent null, and nothing is started.
					intent = Intent.getIntent(baiduUrl);
				} catch (URISyntaxException e2) {
					e2.printStackTrace();
				}
				if(intent != null){
					try {
						api.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						ToastUtil.makeToast(api, "对不起，您的百度地图版本还不支持~", ToastUtil.lengthLong).show();
					}
				}
			}else if(TextUtils.equals("com.autonavi.minimap", pkg)){
				try {
					intent = Intent.getIntent(amapUrl);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				if(intent != null){
					try {
						api.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						ToastUtil.makeToast(api, "对不起，您的高德地图版本还不支持~", ToastUtil.lengthLong).show();
					}
				}
			}else{
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(defaultUrl));
				intent.setPackage(pkg);
				api.startActivity(intent);
			}
		}
		dialog.dismiss();
	}
	
	final MapResolveAdapter adapter;
	final Activity api;
	final Hotel hotel;
	final String geoUri;
	final String baiduUrl;
	final String amapUrl;
	final String defaultUrl;
	
}
