/*
 * Reverse-geocode listener that turns an AMap result into a city name and a shortened address. The
 * city goes into the fragment's search-state location and, when a host is attached, into the
 * HotelSearchActivity. The address, or an empty string on any failure, goes to updateKeywordText.
 * Forward geocode results are ignored.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

final class ReverseGeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
	
	final HotelMapFragment fragment;
	
	ReverseGeocodeListener(HotelMapFragment fragment) {
		this.fragment = fragment;
	}

	public final void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// 解析result获取地址描述信息
		if (rCode == 0) {
			// Parsing needs rCode 0 and a non-null formatted address; every other branch passes an
			// empty string to updateKeywordText.
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
				String cityCode = regeocodeAddress.getCityCode();
				String city=regeocodeAddress.getCity();
				// For the six listed city codes, the province name replaces the city name.
				boolean isMunicipalities =TextUtils.equals(cityCode, "010") || TextUtils.equals(cityCode, "021") ||TextUtils.equals(cityCode, "022") || TextUtils.equals(cityCode, "023")|| TextUtils.equals(cityCode, "1852") || TextUtils.equals(cityCode, "1853");
				if(isMunicipalities){
					city= regeocodeAddress.getProvince();
				}
				if (!TextUtils.isEmpty(city)) {
					// The name is cut before the last occurrence of the escaped suffix character.
					// The index > 0 check keeps a name that starts with that character from
					// becoming empty.
					int index = city.lastIndexOf("\u5e02");
					if(index>0) {
						city = city.substring(0, index);
					}

					// The city goes to the search state's location, and to the host only when one
					// is attached.
					if (fragment.searchState.location != null) {
						fragment.searchState.location.setCity(city);
					}
					if (fragment.host != null) {
						((HotelSearchActivity) fragment.host)
								.setCity(city);
					}
				}
				// The address is trimmed to start at the first match of the township, else the
				// district, else the city, else the province. Example: "ProvCityDistTownRoad" with
				// township "Town" becomes "TownRoad". If none of the four occurs, the address
				// stays whole.
				String searchText = regeocodeAddress.getFormatAddress();
				if (!TextUtils.isEmpty(regeocodeAddress.getTownship())
						&& searchText.contains(regeocodeAddress.getTownship())) {
					searchText = searchText.substring(searchText
							.indexOf(regeocodeAddress.getTownship()));
				} else if (!TextUtils.isEmpty(regeocodeAddress.getDistrict())
						&& searchText
								.contains(regeocodeAddress.getDistrict())) {
					searchText = searchText.substring(searchText
							.indexOf(regeocodeAddress.getDistrict()));
				} else if (!TextUtils.isEmpty(regeocodeAddress.getCity())
						&& searchText.contains(regeocodeAddress.getCity())) {
					searchText = searchText.substring(searchText
							.indexOf(regeocodeAddress.getCity()));
				} else if (!TextUtils.isEmpty(regeocodeAddress.getProvince())
						&& searchText
								.contains(regeocodeAddress.getProvince())) {
					searchText = searchText.substring(searchText
							.indexOf(regeocodeAddress.getProvince()));
				}

				if (!TextUtils.isEmpty(searchText)) {
					this.fragment.updateKeywordText(searchText);
				} else {
					this.fragment.updateKeywordText("");
				}
			} else {
				this.fragment.updateKeywordText("");
			}
		} else {
			this.fragment.updateKeywordText("");
		}
	}
	
	public final void onGeocodeSearched(GeocodeResult result, int rCode) {
	}
}
