package com.selvavik.hotel.webhacker.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class DeviceInfo {
	public static String				latitude	= "30.598859";
	public static String				longitude	= "114.353895";

	public static String				baseUrl		= "http://app9.huazhu.com/";
	public static String				secretKey	= "SECRET_KEY_PLACEHOLDER";

	private static String				deviceId;
	private static String				networkType;

	public static String getNetworkType(final Context pContext) {
		if (networkType == null) {
			ConnectivityManager cm = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			networkType = info.getTypeName();
			if (!"WIFI".equals(networkType)) {
				networkType = info.getExtraInfo();
			}
		}
		return networkType;
	}

	public static String getDeviceId2(final Context context) {
		if (TextUtils.isEmpty(deviceId)) {
			deviceId=((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		}
		if (!TextUtils.isEmpty(deviceId)) {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			deviceId = info.getMacAddress();
		}

		return deviceId;
	}

	 public static String getPlatform() {
		 return "android";
	 }

	 public static String getChannelId() {
		 return "CHANNEL_ID_PLACEHOLDER";
	 }

	 public static String getPushToken() {
		 return "PUSH_TOKEN_PLACEHOLDER";
	 }

}
