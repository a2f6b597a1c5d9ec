/*
 * Requests the city list for cityId and parses the JSON text with CityPaser; a response that is
 * not valid JSON throws JSONException, which AsyncDialogTask stores as the exception with a null
 * result.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.protocol.parser.CityPaser;

import org.json.JSONException;
import org.json.JSONObject;

public final class CityListTask extends AsyncDialogTask {
	
	String cityId;
	public CityListTask(Context context, String cityId) {
		super(context);
		this.cityId = cityId;
	}

	@Override
	protected final Object requestData() throws JSONException {
		String result = ProtocolApi.getCityList(cityId);
		JSONObject data = new JSONObject(result);
		return new CityPaser().parseCities(data);
	}	
}
