/*
 * Sends the app's HTTP requests through OkHttp's HttpURLConnection bridge and hands back the open
 * connection wrapped in a ResponseReader. get and post both go through execute. It builds either a
 * query string or a signed POST form whose data may be gzip-compressed, AES-encrypted and
 * Base64-encoded. It then sets timeouts and the Authorization token and maps failures to
 * BadNetworkException or HttpException. postFile sends a multipart form with an optional
 * downsampled PNG image, and decryptResponse reverses the encrypted response format. Each request
 * first calls initProxy, which rewrites the shared proxy field from the active network.
 */
package com.selvavik.hotel.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.http.exception.BadNetworkException;
import com.selvavik.hotel.http.exception.HttpException;
import com.selvavik.hotel.log.debuglog.LogSources;
import com.selvavik.hotel.protocol.NameValue;
import com.selvavik.hotel.utility.AesCipher;
import com.selvavik.hotel.utility.Base64;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.EncryptUtil;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.TrustManager;

import org.apache.http.client.ClientProtocolException;

@SuppressWarnings("deprecation")
public final class HttpClient {
	/**
	 * Key shared by request encryption in execute and by decryptResponse; it is fetched once, when
	 * the class loads.
	 */
	public static final String encryptKey = EncryptUtil.getKey();
	private static HttpClient instance;
	/**
	 * Rewritten by initProxy at the start of each request and read right after, when that
	 * request's OkHttpClient is built; null sets no explicit proxy.
	 */
	Proxy proxy;

	/**
	 * Created lazily on the first call and reused afterwards; the instance holds only the proxy
	 * field.
	 */
	public static HttpClient getInstance() {
		if (instance == null) {  
			instance = new HttpClient();  
		}  
		return instance;
	}

	/**
	 * 获取httpclient执行get请求之后得到的response类
	 * 
	 * @param Url
	 * @param paramList
	 */
	public ResponseReader get(String Url, ArrayList<NameValue> paramList) {
		// Sends no body and turns off encryption and gzip; the parameters end up URL-encoded in
		// the query string.
		return execute(Url, paramList, null, "Get",false,false);
	}

	/**
	 * 获取httpclient执行post请求之后得到的response类
	 * 
	 * @param Url
	 * @param postData
	 * @param isEncryption 是否加密
	 * @param gzip 是否压缩 仅在加密的情况下可以压缩
	 * @return
	 */
	public ResponseReader post(String Url,String postData,boolean isEncryption,boolean gzip) {
		// Passes null params, so execute uses postData as given; gzip only takes effect when
		// isEncryption is true.
		return execute(Url, null, postData, "Post",isEncryption,gzip);
	}

	/**
	 * 获取httpclient执行请求之后得到的response类
	 * 
	 * @param url
	 *            访问路径
	 * @param params
	 *            请求参数
	 * @param ordata
	 *            请求参数
	 * @param type
	 *            请求类型 "Get","Post"
	 * @param encrypt
	 * @param gzip
	 * @return
	 */
	private ResponseReader execute(String url,ArrayList<NameValue> params,String ordata,String type,boolean encrypt,boolean gzip) {
		initProxy();
		String parama = "";
		String logMessage = "";
		String requestUrl = url;
		try{
			// params takes precedence over ordata; when both are absent parama stays empty, the
			// URL is requested unchanged and no POST body is written.
			if (params != null) {
				parama = encodeParams(params, "UTF-8");
			}else if(!TextUtils.isEmpty(ordata)){
				parama = ordata;
			}
			// 没有请求参数时直接访问原地址
			if (params != null || !TextUtils.isEmpty(ordata)) {
				// Only the exact string "Get" picks this branch, while the POST branch matches
				// "Post" ignoring case.
				if (TextUtils.equals(type, "Get")) {
					String rul = "";
					// Example: a url ending "list?page=1" with parama "q=a" becomes
					// "list?page=1&q=a"; a url without '?' is joined with '?' instead.
					if (url.contains("?")) {
						rul = url + "&" + parama;
					} else {
						rul = url + "?" + parama;
					}
					if(AppConstants.isDebugMode){
						logMessage = "[" + DateTimeUtil.nowDateTime() + "] " + rul + "\n";
					}
					LogUtil.logDebug("Caller", CommonUtils.concatToString("=====request http ", type, "========\n", url, "\n", parama));
					requestUrl = rul;
				} else if ("Post".equalsIgnoreCase(type)) {
					if(AppConstants.isDebugMode){
						logMessage = "[" + DateTimeUtil.nowDateTime() + "] " + url + "\n" + parama + "\n";
					}
					LogUtil.logDebug("Caller", CommonUtils.concatToString("=====request http ", type, "========\n", url, "\noriParam:", parama, "\nencrypt:", parama));
					StringBuilder  sb = new StringBuilder();
					// This one millisecond timestamp is both sent as time and fed into the
					// signature, so the two always match.
					String time = String.valueOf(System.currentTimeMillis());

					// Empty data is never encrypted. With gzip the text is compressed before AES;
					// either way the cipher bytes are Base64-encoded.
					if (encrypt && !TextUtils.isEmpty(parama)) {
						if(gzip){
							parama = new String(Base64.encode(AesCipher.encryptBytesWithKey(CommonUtils.compressGzip(parama), encryptKey)));
						}else{
							parama = new String(Base64.encode(AesCipher.encryptBytesWithKey(parama.getBytes(), encryptKey)));
						}
					}

					// The sign covers the final, possibly encrypted data string, not the original
					// parameters.
					String sign = EncryptUtil.getSign(parama, time);
					sb.append("time=").append(time);
					sb.append("&sign=").append(sign);

					if (!TextUtils.isEmpty(parama)) {
						sb.append("&data=");
						// Base64 output can contain '+', '/' and '=', so the data value is
						// URL-encoded to survive form decoding.
						sb.append(URLEncoder.encode(parama, "UTF-8"));
					}

					// Mode marker: unencrypted gives mode=plain, encrypted with gzip gives
					// mode=gzip_encrypt, and encrypted without gzip adds none. Example body:
					// time=T&sign=S&data=D&mode=plain.
					if (!encrypt) {
						sb.append("&mode=plain");
					}else if (encrypt && gzip) {
						sb.append("&mode=gzip_encrypt");
					}

					parama = sb.toString();
					LogUtil.logDebug("Caller", CommonUtils.concatToString("=====request http ", type, "========\n", url, "\nencrypt:", parama));
				}
			}

			// For POST, and for requests without parameters, this is the original url; for GET
			// with parameters the query has been appended.
			URL conectUrl = new URL(requestUrl);
			// A fresh OkHttpClient is built for each request so that it uses the proxy initProxy
			// just chose.
			OkHttpClient okHttpClient = new OkHttpClient();
			okHttpClient.setProxy(proxy);
			OkUrlFactory client = new OkUrlFactory(okHttpClient);

			HttpURLConnection conn = client.open(conectUrl);
			if (TextUtils.equals("Post", type)) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
			}

			// Timeouts are in milliseconds: 30 s to connect and 50 s for each read.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(50000);
			conn.setDoInput(true);
			conn.setRequestProperty("Accept-Encoding", "gzip");
			conn.setUseCaches(false);
			// 本地登陆状态的判断
			if (!TextUtils.isEmpty(AppConstants.token)) {
				conn.setRequestProperty("Authorization", AppConstants.token);
			}


			// The form must be written before the response code is read, because reading the code
			// sends the request.
			if (TextUtils.equals("Post", type) && !TextUtils.isEmpty(parama)) {

				OutputStream httpOutputStream = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter( new OutputStreamWriter(httpOutputStream, "UTF-8"));
				writer.write(parama);

				writer.flush();
				writer.close();// 关闭流
				httpOutputStream.close();
			}

			conn.connect();
			int statusCode = conn.getResponseCode();
			LogUtil.logDebug("Caller", CommonUtils.concatToString(url, ":", statusCode));
			// Any 2xx status returns a reader over the still-open connection for the caller to
			// consume; every other status throws HttpException carrying that status.
			if (statusCode >= 200 && statusCode < 300) {
				return new ResponseReader(logMessage,conn);
			} else {
				if(AppConstants.isDebugMode){
					// In debug mode the error body is read only so it can be logged before the
					// exception is thrown.
					String errMsg = new ResponseReader(logMessage,conn).readErrorString();
					LogSources.getDebugLogSource().write(logMessage + "\n请求结果:" + errMsg);
					Log.e("Http", statusCode+":"+errMsg);
				}
				// Thrown inside the try, so the final catch below logs it in debug mode and
				// rethrows it as is; it is unchecked, since this method declares no throws.
				throw new HttpException(statusCode);
			}
		} catch (UnknownHostException e) {
			// An unresolved host becomes BadNetworkException without the debug log entry that the
			// other I/O failures get.
			throw new BadNetworkException();
		}catch (ClientProtocolException e) {
			if(AppConstants.isDebugMode){
				LogSources.getDebugLogSource().write(logMessage + "\n请求失败:ClientProtocolException");
			}
			throw new BadNetworkException();
		}catch (IOException e1) {
			// Every other IOException, timeouts included, ends up as BadNetworkException.
			if(AppConstants.isDebugMode){
				LogSources.getDebugLogSource().write(logMessage + "\n请求失败:IOException");
			}
			LogUtil.logDebug("Caller", e1.toString());
			throw new BadNetworkException();
		} catch (Exception e2) {
			// IOExceptions are all handled above. Anything that reaches here is logged in debug
			// mode and rethrown; a checked one (the cipher's) is wrapped in an HttpException.
			if(AppConstants.isDebugMode){
				LogSources.getDebugLogSource().write(logMessage + "\n请求失败:"+e2.toString());
			}
			LogUtil.logDebug("Caller", e2.toString());
			throw e2 instanceof RuntimeException ? (RuntimeException) e2 : new HttpException(e2);
		}
	}

	/**
	 * Joins the pairs in list order as name=value with '&', URL-encoding both parts; a null value
	 * becomes empty. Example: (a,1),(b,null),(c,"x y") gives a=1&b=&c=x+y, and an empty list gives
	 * "".
	 */
	public static String encodeParams(ArrayList<NameValue> params, String paramsEncoding)throws UnsupportedEncodingException {
		StringBuilder encodedParams = new StringBuilder();
		for (NameValue nv : params) {
			String name = URLEncoder.encode(nv.getName(), paramsEncoding);
			Object objValue = nv.getValue();
			String value = objValue != null?URLEncoder.encode(objValue.toString(), paramsEncoding):"";
			if (encodedParams.length() > 0) {
				encodedParams.append("&");
			}
			encodedParams.append(name);
			encodedParams.append("=");
			encodedParams.append(value);
		}
		return encodedParams.toString();
	}
	
	
	/**
	 * Unlike execute, it returns a reader whatever the status code and lets IOException reach the
	 * caller without mapping it.
	 */
	public  ResponseReader postFile(String url,ArrayList<NameValue> params,String key,String filePath,String contentType) throws IOException {
		LogUtil.logDebug("Caller -- postFile", url);
		LogUtil.logDebug("Caller -- postFile -- path:", filePath);

		// Fixed boundary: every delimiter in the body is "--" followed by this value, and the
		// Content-Type header announces the same value.
		String boundary = "------------------319831265358979362846";
		initProxy();
		URL conectUrl = new URL(url);
		OkHttpClient okHttpClient = new OkHttpClient();
		okHttpClient.setProxy(proxy);
		OkUrlFactory client = new OkUrlFactory(okHttpClient);
		HttpURLConnection yhConn = client.open(conectUrl);
		yhConn.setConnectTimeout(30000);
		yhConn.setReadTimeout(50000);
		yhConn.setDoInput(true);
		yhConn.setDoOutput(true);
		yhConn.setUseCaches(false);
		yhConn.setRequestMethod("POST");
		yhConn.setRequestProperty("Connection", "Keep-Alive");
		yhConn.setRequestProperty("Accept-Encoding", "gzip");
		yhConn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);
		
		
		if (!TextUtils.isEmpty(AppConstants.token)) {
			yhConn.setRequestProperty("Authorization", AppConstants.token);
		}
		

		DataOutputStream dos = new DataOutputStream(yhConn.getOutputStream());
		// The opening delimiter is written once, and each parameter part ends with the next
		// delimiter line, so the file part can start right after the last one.
		dos.writeBytes("--" + boundary + "\r\n");
		StringBuilder sb = new StringBuilder();
		for(NameValue k: params){
			// Parameters with a null value are left out entirely; names and values are written
			// without escaping.
			if(k.getValue() != null)
			{
				sb.append("Content-Disposition: form-data; name=\"" + k.getName() + "\"");
				sb.append("\r\n");
				sb.append("\r\n");
				sb.append(k.getValue());
				sb.append("\r\n" + "--" + boundary + "\r\n");//分界线
			}

		}

		// getBytes() here uses the platform default charset for the text parts.
		byte data[] = sb.toString().getBytes();
		dos.write(data);




		// The file part is sent only when filePath is non-empty; key then defaults to "pic" and
		// contentType to "image/png".
		if(!TextUtils.isEmpty(filePath)){
			if(TextUtils.isEmpty(key))
			{
				key = "pic";
			}
			if(TextUtils.isEmpty(contentType))
			{
				contentType = "image/png";
			}
			// The full local path is sent as the filename.
			dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\";" + "filename=\"" + filePath + "\"\r\n");
			dos.writeBytes("Content-Type: " + contentType + "\r\n");
			dos.writeBytes("\r\n");

			//图片压缩高度
			Bitmap bitmap = CommonUtils.decodeSampledBitmapFile(filePath, 640);  
			// The image is decoded with a sampling target of 640 and re-encoded as PNG with
			// quality 80, so the uploaded bytes differ from the file on disk.
			byte[] imgData = CommonUtils.bitmapToPngBytes(bitmap, 80);
			LogUtil.logDebug("Caller -- postFile -- pic length:",imgData.length+"");
			dos.write(imgData, 0, imgData.length);

			dos.writeBytes("\r\n"); 
			dos.writeBytes("--");
			dos.writeBytes(boundary);
			dos.writeBytes("\r\n");
			// The closing delimiter adds "--" after the boundary.
			dos.writeBytes("--" + boundary + "--" + "\r\n"); // 定义最后数据分隔线，即--加上boundary再加上--。
		}
		dos.flush();

		dos.close();

		/*
		 * 获取响应码
		 */
		int res = yhConn.getResponseCode();
		// Reading the response code is what sends the request and waits for the reply; the code is
		// only logged here.
		LogUtil.logDebug("UPLOAD FILE CODE:", String.valueOf(res));
		return new ResponseReader(yhConn);
	}

	private void initProxy(){
		// Reset first, so a proxy chosen on an earlier mobile request is not reused after the
		// network changes or drops.
		proxy = null;

		ConnectivityManager connectivityManager = (ConnectivityManager) InnmallApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if(activeNetInfo == null || !activeNetInfo.isAvailable()) {
			return;
		}
		// A proxy is set only on a mobile network that has a system default proxy host; every
		// other network connects directly.
		if(activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			String proxyHost = android.net.Proxy.getDefaultHost();
			int proxyPort = android.net.Proxy.getDefaultPort();
			if(proxyHost != null) {
				InetSocketAddress sa = new InetSocketAddress(proxyHost, proxyPort);
				proxy = new Proxy(java.net.Proxy.Type.HTTP, sa);
			}
		}
	}

	static HostnameVerifier hostnameVerifier = new HttpsHostnameVerifier();

	static TrustManager[] trustManagers = new HttpsTrustManager[]{new HttpsTrustManager()};

	/**
	 * Reverses the encrypted format: Base64-decode, AES-decrypt with encryptKey, then gunzip to
	 * text. If any step fails the error is logged and the input string is returned unchanged.
	 */
	public static String decryptResponse(String content){
		try {
			byte[] contentBytes = AesCipher.decryptBytesWithKey(Base64.decode(content), encryptKey);
			ByteArrayInputStream is = new ByteArrayInputStream(contentBytes);
			content = CommonUtils.streamToString(new GZIPInputStream(is));
			LogUtil.logDebug("Caller", "============解密===========\n" + content);
		} catch (Exception e) {
			LogUtil.logError("Caller", "decryptHttpRes() ==== 解密失败====");
		}

		return content;
	}

}
