/*
 * Describes one HTTP request to the hotel backend and turns its response into a typed result. The
 * static create methods fill the fields, and execute sends the request through the HttpClient
 * singleton, decrypts the returned text, parses it and keeps the result in parsedResult. POST
 * bodies are JSON built by buildParams from the parameters plus a block of device and location
 * data, while GET hands the parameter list to HttpClient as is. buildUrl prefixes a path with the
 * configured server address.
 */
package com.selvavik.hotel.protocol;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.data.DataFlags;
import com.selvavik.hotel.http.HttpClient;
import com.selvavik.hotel.http.ResponseReader;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.protocol.parser.InputStreamParser;
import com.selvavik.hotel.protocol.parser.ModelParser;
import com.selvavik.hotel.view.InnmallApp;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;

public final class BaseProtocol<T> {

	/**
	 * 请求方式: GET sends the parameters in the URL, POST as an encrypted JSON body.
	 */
	public enum METHOD {
		GET, POST
	}

	/**
	 * 请求URL
	 */
	public String url;

	/**
	 * 请求方式
	 */
	public METHOD method;

	/**
	 * 请求参数
	 */
	public ArrayList<NameValue> params;

	/**
	 * Passed to HttpClient.post for POST requests; create clears it whenever
	 * DataFlags.isRefreshing is set.
	 */
	public boolean useCache = false;

	/**
	 * Passed unchanged to HttpClient.post; GET requests do not use it.
	 */
	public boolean sign = false;

	/**
	 * 结果类型
	 */
	public Class<T> resultClass;

	/**
	 * 解析方式
	 */
	public InputStreamParser parser;
	
	/**
	 * 上次结果对象
	 */
	T parsedResult;

	// ///////////////////////////////////////////////////////////////////////////
	// //////////////////////////// Factory /////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	public static <T> BaseProtocol<T> create(String url, Class<T> resultClass,
			InputStreamParser parser, NameValue... params) {
		// Shorthand for a POST with caching requested; through the chain of overloads below, sign
		// ends up false.
		return create(url, METHOD.POST, true, resultClass, parser, params);
	}

	public static <T> BaseProtocol<T> create(String url, METHOD method, Class<T> resultClass,
			NameValue... params) {
		// The parser is null here, so execute falls back to ModelParser for resultClass unless the
		// result type is String.
		return create(url, method, true, resultClass, null, params);
	}

	private static <T> BaseProtocol<T> create(String url, METHOD method, boolean useCache,
			Class<T> resultClass, InputStreamParser parser, NameValue... params) {
		return create(url, method, true, false, resultClass, parser, params);
	}
	
	public static <T> BaseProtocol<T> create(String url, METHOD method, boolean useCache, boolean sign,
			Class<T> resultClass, InputStreamParser parser, NameValue... params) {
		// A null varargs array leaves params null, which buildParams treats as having no
		// parameters.
		ArrayList<NameValue> paramList = null;
		if (params != null) {
			paramList = new ArrayList<NameValue>(params.length);
			paramList.addAll(Arrays.asList(params));
		}
		return create(url, method, useCache, resultClass, parser, paramList,sign);
	}

	public static <T> BaseProtocol<T> create(String url, METHOD method, boolean useCache,
			Class<T> resultClass, InputStreamParser parser, ArrayList<NameValue> params,boolean sign) {
		BaseProtocol<T> protocol = new BaseProtocol<T>();
		protocol.url = url;
		protocol.useCache = useCache;
		protocol.method = method;
		protocol.params = params;
		protocol.resultClass = resultClass;
		protocol.parser = parser;
		protocol.useCache = useCache;
		// A refresh in progress overrides the caller's choice, so the request carries useCache
		// false even when caching was asked for.
		if (DataFlags.isRefreshing) {
			protocol.useCache = false;
		}
		protocol.sign = sign;
		return protocol;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// //////////////////////////// execute /////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////
	public final T execute() {
		ResponseReader reader = null;
		switch (method) {
		case GET:
			reader = HttpClient.getInstance().get(url, params);
			break;
		case POST:
			reader = HttpClient.getInstance().post(url, buildParams(params), useCache, sign);
			break;
		default:
			break;
		}
        T resultData;
		// With a String result type the decrypted text itself is returned and parser is ignored;
		// with no parser, ModelParser reads resultClass; otherwise the supplied parser reads the
		// decrypted text.
		if (resultClass == java.lang.String.class) {
			String jsonBase64 = reader.readString();
			jsonBase64 = HttpClient.decryptResponse(jsonBase64);
		    resultData = (T) jsonBase64;
		} else if (parser == null && resultClass != null) {
			String jsonBase64 = reader.readString();
			jsonBase64 = HttpClient.decryptResponse(jsonBase64);
			// Parsers take a stream, so the decrypted text is wrapped in a byte stream using the
			// platform default charset.
			ByteArrayInputStream in = new ByteArrayInputStream(jsonBase64.getBytes());
			resultData = (T) new ModelParser(resultClass).parse(in);
		} else {
			String jsonBase64 = reader.readString();
			jsonBase64 = HttpClient.decryptResponse(jsonBase64);
			ByteArrayInputStream in = new ByteArrayInputStream(jsonBase64.getBytes());
			resultData = (T) parser.parse(in);
		}
		// Keeps the latest result on the instance as well as returning it.
		parsedResult = resultData;
		return resultData;
	}

	public static String buildUrl(String path) {
		return AppConstants.serverUrl + path;
	}
	
	/**
	 * Builds the POST body: parameters a=1 and b=null give {a: 1, p: {...}}. b is dropped because
	 * its value is null, duplicate names keep the later value, and a parameter named p is replaced
	 * by the metadata block, which is put last.
	 */
	private static String buildParams(ArrayList<NameValue> params) {
		JSONObject json = new JSONObject();
		JSONObject p = new JSONObject();
		try {
			if (params != null) {
				for (NameValue nameValue : params) {
					if (nameValue != null && nameValue.getValue() != null) {
						json.put(nameValue.getName(), nameValue.getValue());
					}
				}
			}

			p.put("source", AppConstants.defaultToken);
			p.put("os", "android" + Build.VERSION.RELEASE);
			p.put("appname", "kflq");
			p.put("appname2", "kflq");
			p.put("version", "6.5.0");
			p.put("ptype", AppConstants.cityCode);
			p.put("imei", AppConstants.deviceId);
			p.put("mac", AppConstants.pushToken);
			p.put("platform", "Android");
			// Without a last known location the coordinates are sent as 0 and curCity is left out.
			double lat = 0;
			double lnt = 0;
			String city = "";
			InnLocation location = InnmallApp.getInstance().locationClient.getLastLocation();
			if (location != null) {
				lat = location.getLatitude();
				lnt = location.getLongitude();
				city = location.getCity();
			}
			p.put("curLat", lat);
			p.put("curLnt", lnt);
			if(!TextUtils.isEmpty(city))
			{
				p.put("curCity", city);
			}
			p.put("deviceId", AppConstants.userEmail);
			json.put("p", p);
		} catch (Exception e) {
		}
		return json.toString();
	}
}
