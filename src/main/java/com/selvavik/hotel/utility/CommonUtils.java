/*
 * Static helpers used across the app: streams and files to text or bytes, gzip and Java
 * serialization, bitmap sampling, network status, string masking and parsing, URL encoding,
 * key-value model lookups and version comparison. Many methods catch their own exceptions and
 * return null, an empty string or their input unchanged instead of throwing, so callers must check
 * results. readFileBytes builds on inputStreamToBytes, and the model helpers use sizeOf for
 * null-tolerant size checks. regexFind keeps its last matcher in a static field that all callers
 * share.
 */
package com.selvavik.hotel.utility;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.selvavik.hotel.model.KeyValueModel;
import com.selvavik.hotel.view.InnmallApp;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public final class CommonUtils {

	/**
	 * Network type codes that getNetworkTypeName reports as 2G; any other mobile type is reported
	 * as 3G.
	 */
	public static final int[] twoGNetworkTypes = { TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA };

	/**
	 * 读取文件内容 返回编码后的文本内容
	 */
	public static String readFileToString(String path) {
		InputStream iStream;
		byte[] bytes = null;
		// The whole file is read into one buffer sized by available(), and those bytes are
		// returned as Base64 text.
		try {
			iStream = new FileInputStream(path);
			bytes = new byte[iStream.available()];
			iStream.read(bytes);
			iStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		char[] base64Chars = Base64.encode(bytes);
		return new String(base64Chars);
	}

	/**
	 * 将InputStream中的数据转化为字符串
	 */
	public static String streamToString(final InputStream is) {
		String result = null;
		if (is != null) {
			final StringBuffer resultSB = new StringBuffer();
			BufferedReader reader = null;
			try {
				// Decodes as UTF-8 in 1024-char chunks; a null stream returns null rather than an
				// empty string.
				reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				char[] buffer = new char[1024]; // read bytes to this char-buffer
				int charactersRead; // number of characters read
				while ((charactersRead = reader.read(buffer)) != -1) {
					resultSB.append(buffer, 0, charactersRead);
				}
			} catch (Exception e) {
				LogUtil.logDebug("streamToString", e.toString());
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
			}
			// whatever was read before a failure is still returned
			result = resultSB.toString();
		}
		return result;
	}

	/**
	 * Joins the string forms of all arguments and skips nulls, so concatToString("a", null, 1)
	 * gives "a1".
	 */
	public static String concatToString(final Object... objects) {
		StringBuilder sb = new StringBuilder();
		for (Object o : objects) {
			if (o != null) {
				sb.append(o);
			}
		}
		return sb.toString();
	}

	/**
	 * This method converts an InputStream to a byte array
	 */
	public static byte[] inputStreamToBytes(InputStream inputStream) {
		byte[] bytes = null;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];

		try {
			int bytesRead;
			// Copies in 4 KB chunks until the end of the stream. The stream is closed only on
			// success, and an IOException gives null instead of partial data.
			while (-1 != (bytesRead = inputStream.read(buffer))) {
				byteArrayOutputStream.write(buffer, 0, bytesRead);
			}

			inputStream.close();
			bytes = byteArrayOutputStream.toByteArray();
		} catch (IOException e) {
			LogUtil.logDebug("", "inputStreamToBytes:" + e);
		}

		return bytes;
	}

	public static byte[] compressGzip(String gstr) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GZIPOutputStream gzp = new GZIPOutputStream(new BufferedOutputStream(baos));
		// The string is turned into bytes with the platform default charset.
		byte[] dst = gstr.getBytes();
		gzp.write(dst, 0, dst.length);
		gzp.flush();
		// close() writes the gzip trailer and flushes the buffered stream, so the array must be
		// taken only after it.
		gzp.close();
		return baos.toByteArray();
	}

	/**
	 * get network type name
	 * 
	 * 1:GPRS,2:EDGE,3:UMTS,4:CDMA,5:EV-DO,6:EV-DO,7:1xRTT ,8:HSDPA
	 */
	public static String getNetworkTypeName(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int networkType = mTelephonyManager.getNetworkType();

		StringBuilder sb = new StringBuilder();
		// While Wi-Fi is connected or connecting, the wireless label is returned at once.
		// Otherwise a carrier label is chosen from the subscriber-ID prefix, and "2G" is appended
		// for types in twoGNetworkTypes or "3G" for any other type. When no prefix matches, only
		// the unknown label is returned, whatever the type.
		if (wifiState != NetworkInfo.State.CONNECTED && wifiState != NetworkInfo.State.CONNECTING) {
			String imsi = mTelephonyManager.getSubscriberId();
			if (imsi != null) {
				if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
					sb.append("中国移动");
				} else if (imsi.startsWith("46001")) {
					sb.append("中国联通");
				} else if (imsi.startsWith("46003")) {
					sb.append("中国电信");
				}
			}
			for (int nt : twoGNetworkTypes) {
				if (networkType == nt) {
					if (sb.length() > 0) {
						sb.append("2G");
					} else {
						sb.append("未知");
					}
					return sb.toString();
				}
			}
			if (sb.length() > 0) {
				sb.append("3G");
			} else {
				sb.append("未知");
			}
			return sb.toString();
		} else {
			return "无线网络";
		}

	}

	/**
	 * return current network is connected
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
			if (allNetworkInfo != null) {
				// Returns true as soon as any network reports CONNECTED. A missing service or
				// network list gives false.
				for (int i = 0; i < allNetworkInfo.length; i++) {
					if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static String getAgeFromIdCard() {
		String memberAge = "";
		try {
			String idCard = PrefsUtil.getSetting(InnmallApp.getInstance(), "idcard", "");
			// Only empty, 15-character or 18-character values get past this check. An empty value
			// then fails in substring, and the catch returns the empty string.
			if ((TextUtils.isEmpty(idCard)) || (idCard.length() == 15) || (idCard.length() == 18)) {
				// 15 18位身份证
			} else {
				return "";
			}
			Date date = new Date();
			// Date.getYear() counts from 1900.
			int currentYear = date.getYear() + 1900;
			int age = 0;
			if (idCard.length() == 15) {// 15位的身份证
				// A 15-character ID holds a two-digit year at positions 6-7, read as 19xx: digits
				// "85" become 1985, which is subtracted from the current year.
				String secondYear = idCard.substring(6, 8);
				age = Integer.valueOf("19" + secondYear);
				age = currentYear - age;
				memberAge = String.valueOf(age);
			} else {// 18位的身份证
				// An 18-character ID holds the four-digit year at positions 6-9.
				String secondYear = idCard.substring(6, 10);
				age = Integer.valueOf(secondYear);
				age = currentYear - age;
				memberAge = String.valueOf(age);
			}

		} catch (Exception exp) {

		}

		return memberAge;

	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	/**
	 * create a cloned bitmap, size can be different than original's one
	 * @param srcBmp - source bitmap
	 * @param width - new width
	 * @param height - new heigth
	 */
	public static Bitmap cloneBitmap(Bitmap srcBmp, int width, int height) {
		// Copies every pixel into a new bitmap with the source's size and config, then scales that
		// copy with filtering to the requested size, so the result does not share pixels with
		// srcBmp.
		int[] srcPixels = new int[srcBmp.getWidth() * srcBmp.getHeight()];
		srcBmp.getPixels(srcPixels, 0, srcBmp.getWidth(), 0, 0, srcBmp.getWidth(), srcBmp.getHeight()); // 获取原图片的所有像素

		Bitmap dstBmp = Bitmap.createScaledBitmap(Bitmap.createBitmap(srcPixels, srcBmp.getWidth(), srcBmp.getHeight(), srcBmp.getConfig()), width, height, true); // 使用原图片的像素创建新的图片

		return dstBmp;
	}

	public static byte[] bitmapToPngBytes(Bitmap bmp, int quality) {
		byte[] bytes = null;
		if (bmp != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the platform ignores quality here.
			bmp.compress(Bitmap.CompressFormat.PNG, quality, baos);
			bytes = baos.toByteArray();
		}
		return bytes;
	}

	/**
	 * Decode a bitmap from byte array, setting sample size
	 * @param bytes - image byte array to decode
	 * @param sampleMaxWidth - maximum sample width, if the image bigger than the size, will be sample down, if 0 or smaller, will be ignored.
	 */
	public static Bitmap decodeSampledBitmap(byte[] bytes, int sampleMaxWidth) {
		Bitmap bmp = null;
		if (bytes != null && bytes.length > 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (sampleMaxWidth > 0) {
				// The bounds-only pass fills outWidth without allocating pixels and returns null.
				options.inJustDecodeBounds = true;
				bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
				options.inJustDecodeBounds = false;

				if (options.outWidth > sampleMaxWidth) {
					// The sample size is the truncated width ratio: 3000 px with a limit of 1000
					// gives 3, while 1500 px gives 1, which means no reduction.
					options.inSampleSize = (int) (((float) options.outWidth) / (float) sampleMaxWidth);
				}
			}
			try {
				// An OutOfMemoryError during the full decode is swallowed, and null is returned.
				bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			} catch (OutOfMemoryError ee) {

			}
			return bmp;
		}

		return bmp;
	}

	/**
	 * Uses the same two-pass sampling as decodeSampledBitmap but reads from a file; a path that
	 * doesn't exist returns null.
	 */
	public static Bitmap decodeSampledBitmapFile(String pathName, int sampleMaxWidth) {
		Bitmap bmp = null;
		if (new File(pathName).exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (sampleMaxWidth > 0) {
				options.inJustDecodeBounds = true;
				bmp = BitmapFactory.decodeFile(pathName, options);
				options.inJustDecodeBounds = false;

				if (options.outWidth > sampleMaxWidth) {
					options.inSampleSize = (int) (((float) options.outWidth) / (float) sampleMaxWidth);
				}
			}
			try {
				bmp = BitmapFactory.decodeFile(pathName, options);
			} catch (OutOfMemoryError ee) {

			}
			return bmp;
		}

		return bmp;
	}

	/**
	 * 读取文件内容 返回 byte[]
	 */
	public static byte[] readFileBytes(String path) {
		try {
			File file = new File(path);
			if (file.exists()) {
				// A missing file or any failure gives null.
				return inputStreamToBytes(new FileInputStream(file));
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Serialize a Serializable object to byte array
	 */
	public static byte[] serialize(Serializable obj) {
		byte[] buff = null;
		if (obj != null) {
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(bos);
				oos.writeObject(obj);
				// Closing the object stream flushes its buffered data into bos, so the array is
				// read only afterwards. Null input or an IOException gives null.
				oos.close();
				bos.close();
				buff = bos.toByteArray();
			} catch (IOException e) {
			}
		}
		return buff;
	}

	public static Serializable deserialize(byte[] buff) {
		Serializable obj = null;
		if (buff != null && buff.length > 0) {
			try {
				ByteArrayInputStream bis = new ByteArrayInputStream(buff);
				ObjectInputStream ois = new ObjectInputStream(bis);
				// Null, empty or unreadable data, or data for an unknown class, all give null.
				obj = (Serializable) ois.readObject();
				ois.close();
				bis.close();
			} catch (ClassNotFoundException e) {

			} catch (IOException ex) {

			}
		}

		return obj;
	}

	public static String maskInner(String mobile) {
		// Strings longer than 6 characters keep only their first and last characters, so
		// "abcdefgh" becomes "a******h". Shorter or empty input comes back unchanged.
		if (!TextUtils.isEmpty(mobile) && mobile.length() > 6) {
			int s = 1;
			int e = mobile.length() - 1;
			if (!TextUtils.isEmpty(mobile)) {
				char[] cs = mobile.toCharArray();
				for (int i = s; i < e; i++) {
					cs[i] = '*';
				}
				mobile = new String(cs);
			}
		}

		return mobile;

	}

	public static String maskCardNumber(String cardNumber) {
		if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() > 10) {
			// Keeps the first 3 and last 4 characters around exactly four asterisks, whatever the
			// hidden length: "12345678901" becomes "123****8901".
			cardNumber = cardNumber.substring(0, 3) + "****" + cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
		}
		return cardNumber;
	}

	public static long randomFourDigitNumber() {
		// a is a whole number from 1 to 9 and b a fraction in [0, 1000), so the truncated result
		// lies from 1000 to 9999. For example, a = 3 and b = 456.7 give 3456.
		double a = Math.random() * 9;
		a = (int) a + 1;
		double b = Math.random() * 10 * 100;
		return (long) (a * 1000 + b);
	}

	public static int sizeOf(List list) {
		return null == list ? 0 : list.size();
	}

	public static int lengthOf(Object[] objs) {
		return null == objs ? 0 : objs.length;
	}

	@SuppressWarnings("unchecked")
	public static <T> T newInstance(Class clazz) {
		try {
			// Uses the no-argument constructor and opens it if it is private. A missing
			// constructor or any other failure gives null.
			Constructor c = clazz.getDeclaredConstructor();
			if (!c.isAccessible()) {
				c.setAccessible(true); // for private constructor
			}
			return (T) c.newInstance();
		} catch (Exception e) {

		}
		return null;
	}

	public static boolean isEmptyOrNone(String str) {
		// "null" and "none" match in any letter case.
		return null == str || "".equals(str) || "null".equalsIgnoreCase(str) || "none".equalsIgnoreCase(str);
	}

	public static String findValueByKey(String key, ArrayList<KeyValueModel> models) {
		if (sizeOf(models) > 0) {
			for (KeyValueModel model : models) {
				// Returns the value of the first model whose key equals key, with null handled on
				// both sides. No match or no models gives null.
				if (TextUtils.equals(key, model.getKey())) {
					return model.getValue();
				}
			}
		}
		return null;
	}

	public static String unescapeQuot(String str) {

		if (!TextUtils.isEmpty(str)) {
			str = str.replace("&quot;", "\"");
		}

		return str;
	}

	public static boolean startsWithSlash(String str) {
		return str != null && str.startsWith("/");
	}

	public static String toIntString(String str) {
		// parse floating string value to integer
		if (!TextUtils.isEmpty(str)) {
			try {
				// Truncates toward zero: "12.7" gives "12" and "-3.9" gives "-3". Text that can't
				// be parsed is returned as it was.
				str = String.valueOf((int) Float.parseFloat(str));
			} catch (Exception err) {
			}
		}

		return str;
	}

	public static String urlDecode(String original) {
		try {
			// On failure the input is returned unchanged.
			original = URLDecoder.decode(original, "utf-8");
		} catch (Exception err) {
		}

		return original;
	}

	/**
	 * def:-1
	 * equal:0
	 * hight:1
	 */
	public static int compareVersion(String curVer, String rankVer) {
		// An empty curVer gives -1, and an empty rankVer with a non-empty curVer gives 1.
		if (!TextUtils.isEmpty(curVer)) {
			if (TextUtils.isEmpty(rankVer)) {
				return 1;
			} else {
				if (TextUtils.isEmpty(curVer) || TextUtils.isEmpty(rankVer)) {
					return 1;
				}
				try {
					String[] curVerItems = curVer.split("\\.");
					String[] rankVerItems = rankVer.split("\\.");
					int minLength = Math.min(curVerItems.length, rankVerItems.length);
					// Segments split on dots are compared as numbers, so "1.10" ranks above "1.9".
					for (int i = 0; i < minLength; i++) {
						int curVal = Integer.parseInt(curVerItems[i]);
						int rakVal = Integer.parseInt(rankVerItems[i]);
						if (curVal > rakVal) {
							return 1;
						} else if (curVal < rakVal) {
							return -1;
						}
					}

					return curVerItems.length - rankVerItems.length;
				} catch (Exception e) {

				}
				// A segment that isn't a number gives 1.
				return 1;
			}
		}

		return -1;
	}

	public static String getMapString(Map<String, Object> map, String key) {
		if (null != map && !TextUtils.isEmpty(key)) {
			Object obj = map.get(key);
			// A present key gives the value's toString(). A missing key, null value, null map or
			// empty key gives null.
			return null != obj ? obj.toString() : null;
		}

		return null;
	}

	public static String charSum(String str) {
		if (!TextUtils.isEmpty(str)) {
			int sum = 0;
			char[] chs = str.toCharArray();
			// Adds the UTF-16 code units: "ab" gives 97 + 98 = "195".
			for (char c : chs) {
				sum += c;
			}
			return String.valueOf(sum);
		}
		return "";
	}

	public static <T> T removeFirstMatch(Collection<T> originSet, ItemMatcher<T> questioner, Object qObj) {
		try {
			if (null != originSet && originSet.size() > 0) {
				for (Iterator<T> it = originSet.iterator(); it.hasNext();) {
					T obj = it.next();
					// The first item for which the matcher returns 0 is removed through the
					// iterator, so the collection must support removal. Any exception gives null.
					if (questioner.compare(obj, qObj) == 0) {
						it.remove();
						return obj;
					}
				}
			}
		} catch (Exception err) {

		}
		return null;
	}

	public static String urlEncode(String url) {
		try {
			url = URLEncoder.encode(url, "utf-8");
		} catch (Exception err) {
		}
		return url;
	}

	public static String urlEncodePartial(String url) {
		// Each character not in this list is encoded on its own with the platform default charset,
		// with a space becoming "+", so "a b/c" gives "a+b/c".
		List<String> specialSymbols = Arrays.asList(";", "/", "?", ":", "@", "&", "=", "+", "$", ",", "-", "_", ".", "!", "~", "*", "'", "(", ")");
		char[] chs = url.toCharArray();
		StringBuilder sbUrl = new StringBuilder();
		for (char c : chs) {
			if (!specialSymbols.contains(String.valueOf(c))) {
				sbUrl.append(URLEncoder.encode(String.valueOf(c)));
			} else {
				sbUrl.append(c);
			}
		}

		return sbUrl.toString();
	}

	public static HashMap<String, Object> listToMap(ArrayList<KeyValueModel> models) {
		if (sizeOf(models) > 0) {
			HashMap<String, Object> map = new HashMap<String, Object>(15);
			for (KeyValueModel model : models) {
				// A repeated key keeps the value of its last model. No models give null, not an
				// empty map.
				map.put(model.getKey(), model.getValue());
			}
			return map;
		}
		return null;
	}

	public static void copyToClipboard(CharSequence text) {
		ClipboardManager clipboardManager = (ClipboardManager) InnmallApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
		// Sets a plain-text clip with no label.
		clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	public static LinkedList<String> splitToList(String troggs, String separator) {
		if (!TextUtils.isEmpty(troggs)) {
			LinkedList<String> list = new LinkedList<String>();
			// split treats separator as a regular expression and drops trailing empty items, so
			// "a,b,," gives [a, b]. Text without the separator gives a one-item list, and empty
			// text gives null.
			if (troggs.contains(separator)) {
				String[] items = troggs.split(separator);
				for (String item : items) {
					list.add(item);
				}
			} else {
				list.add(troggs);
			}
			return list;
		} else {
			return null;
		}
	}

	public static void deleteRecursively(File directory) {
		if (directory.isDirectory()) {
			// Children are deleted first because a directory can be deleted only once it is empty.
			for (File child : directory.listFiles()) {
				deleteRecursively(child);
			}
		}
		directory.delete();
	}

	private static Pattern numberPattern = Pattern.compile("\\d+(\\.\\d+)?");

	/**
	 * Holds the matcher from the latest regexFind call and is shared by all callers.
	 */
	private static Matcher matcher = null;

	/**
	 * returns the first match of pattern in input, or an empty string
	 */
	public static String regexFind(String input, String pattern) {
		if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(pattern)) {
			// The pattern is compiled again on every call.
			matcher = Pattern.compile(pattern).matcher(input);
			return matcher.find() ? matcher.group() : "";
		}
		return "";
	}

	/**
	 * get prefix digits
	 */
	public static String leadingDigits(String input) {
		if (!TextUtils.isEmpty(input)) {
			StringBuilder sb = new StringBuilder();
			// Stops at the first non-digit: "12ab3" gives "12".
			for (int i = 0; i < input.length(); i++) {
				char temp = input.charAt(i);
				if (Character.isDigit(temp)) {
					sb.append(temp);
				} else {
					break;
				}
			}
			return sb.toString();
		} else {
			return "";
		}
	}

}
