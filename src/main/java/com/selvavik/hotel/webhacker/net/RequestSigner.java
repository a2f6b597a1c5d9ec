package com.selvavik.hotel.webhacker.net;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.utility.Base64;
import com.selvavik.hotel.webhacker.fetcher.GzipUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public final class RequestSigner {
	static DefaultHttpClient	httpClient		= null;

	public static String randomNonce() {
		int len = 32;
		SecureRandom randGen = new SecureRandom();
		char[] numbersAndLetters = (
			"0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ")
			.toCharArray();
		char[] randBuffer = new char[len];
		for (int i = 0; i < randBuffer.length; i++) {
			randBuffer[i] = numbersAndLetters[randGen
				.nextInt(71)];
		}
		return new String(randBuffer);
	}
	private static byte[] md5(String para) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(para.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
		}
		return md.digest();
	}
	/**
	 * Adds the device fields to the request, RC4-encrypts and Base64-encodes it as "data",
	 * and appends the timestamp and MD5 signature.
	 */
	public static List<NameValuePair> buildParams(Context pContext, JSONObject para) {
		java.util.List<NameValuePair> param = new ArrayList<NameValuePair>();
		if (para == null) {
			para = new JSONObject();}
		para.put("devNo", DeviceInfo.getDeviceId2(pContext));
		para.put("brand", android.os.Build.BRAND);
		para.put("manufacturer", android.os.Build.MANUFACTURER);
		para.put("model", android.os.Build.MODEL);
		para.put("os", android.os.Build.VERSION.RELEASE);
		para.put("CHANNEL_ID", DeviceInfo.getChannelId());
		para.put("PUSH_TOKEN", DeviceInfo.getPushToken());
		
		para.put("access_mode", DeviceInfo.getNetworkType(pContext));
		para.put("ver", "4.0.2");
		para.put("platform", DeviceInfo.getPlatform());
		para.put("LATITUDE", DeviceInfo.latitude);
		para.put("LONGITUDE", DeviceInfo.longitude);
		    try { 
		      for (Object key : para.keySet()) {
		      Log.d("DATA",key.toString()+":"+para.get(key.toString()).toString());
		     }
		    }
		    catch ( Exception e ) {
		    }
		
		String rc4DataStr=para.toString();
		String enryt=null;
		if((rc4DataStr != null) && (DeviceInfo.secretKey != null))
		{
			enryt=new String(Base64.encode(Rc4.crypt(rc4DataStr.toString(), DeviceInfo.secretKey)));
		}
		String encrypted=enryt;
		param.add(new BasicNameValuePair("data", encrypted.replace("\n", "")));// 数据参数
		
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = df.format(calendar.getTime());
		param.add(new BasicNameValuePair("time", time));// 时间参数
		byte[] bSign=md5(para.toString()+time+"SIGN_SALT_PLACEHOLDER");
		String sign=new String(Base64.encode(bSign));
		param.add(new BasicNameValuePair("sign", sign));// 签名参数
		Log.d("DATA", "sign:"+sign);
		return param;
	}
	
	public static byte[] decryptResponse(byte[] respData, String randomNonce) throws IOException {
		
		byte[] result= Rc4.crypt(respData, randomNonce);
		System.out.println("returndate ===== rc4.decrypt len:"+result.length+":"+(result.length > 9 ? String.valueOf(result[9]) : ""));
		result = GzipUtils.decompress(result);
    if(AppConstants.isDebugMode){
    	System.out.println("returndate ===== "+new String(result));
    }
	  return result;
	}

}
