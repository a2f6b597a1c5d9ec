/*
 * Static UI helpers used across screens: phone dialling, a navigation chooser that builds per-app
 * map URIs for a hotel, and turning anchor tags into clickable spans. It also holds keyboard,
 * drawable, layout, market-link, unit-conversion, measurement, capture and app-launch helpers.
 * Dialling and navigation hand a dialog to PhoneDialListener or MapAppClickListener, which finish
 * the work on tap. Most helpers catch failures and show a toast or log instead of throwing.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.view.adapters.MapResolveAdapter;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.LinkSpan;
import com.selvavik.hotel.widget.ToastUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ViewUtility {

	/**
	 * <pre>Make Phone Call</pre>
	 * <li>If number is not record separate number, call directly. </li>
	 * <li>If number is record separate number, show menu to select call which number.</li>
	 * @param context Context
	 * @param phone Phone number record
	 */
	public static void dialPhone(Context context, String phone) {
		// Null or empty input does nothing. For "123,456", split gives two items shown in a
		// chooser. split drops trailing empty strings, so "123," yields a one-item chooser.
		if (!TextUtils.isEmpty(phone)) {
			String[] phones;
			if (phone.contains(",")) {
				phones = phone.split(",");
				if (CommonUtils.lengthOf(phones) > 0) {
					CustomAlertDialog dialog = new CustomAlertDialog(context);
					dialog.setTitle("拨打电话");
					dialog.setItems(phones, new PhoneDialListener(context, phones));
					dialog.show();
				}
			} else {
				openDialer(context, phone);
			}
		}
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in, and the user still places the
	 * call. Any failure, such as having no dialer app, shows a short toast instead.
	 */
	public static void openDialer(Context context, String phone) {
		try {
			Uri uriTel = Uri.parse("tel:" + phone);
			Intent mTelIntent = new Intent(Intent.ACTION_DIAL);
			mTelIntent.setData(uriTel);
			LogUtil.logDebug("telintent", mTelIntent.toString());
			context.startActivity(mTelIntent);
		} catch (Exception e) {
			ToastUtil.showResToast(context, ToastUtil.lengthShort).show();
		}
	}

	/**
	 * <p>navigate to hotel</p>
	 */
	public static void navigateToHotel(Activity api, Hotel hotel) {
		if (api == null) {
			return;
		}
		if (hotel == null) {
			return;
		}
		// Zero or negative coordinates are treated as missing, so only positive latitude and
		// longitude reach the chooser.
		if (hotel.getLat() <= 0 || hotel.getLnt() <= 0) {
			return;
		}
		// Any failure while building the URIs or showing the dialog is logged, and no chooser
		// appears.
		try {
			// Rounds each coordinate to at most six decimals, so 31.2304567 becomes 31.230457. The
			// US symbols keep '.' as the decimal point, so Double.valueOf can parse the result.
			DecimalFormat df = new DecimalFormat("###.######", new DecimalFormatSymbols(Locale.US));
			double latitude = Double.valueOf(df.format(hotel.getLat()));
			double longitude = Double.valueOf(df.format(hotel.getLnt()));
			// The name falls back to the brand, then to empty, and it is appended as is into every
			// URI below.
			String hotelName = "";
			if(!TextUtils.isEmpty(hotel.getName())){
				hotelName = hotel.getName();
			}else if(!TextUtils.isEmpty(hotel.getBrand())){
				hotelName = hotel.getBrand();
			}
			StringBuilder nurl = new StringBuilder("geo:");
			nurl.append(latitude).append(",").append(longitude);
			nurl.append("?q=").append(latitude).append(",").append(longitude);
			nurl.append("(").append(hotelName).append(")");
			String googleUrl = nurl.toString();
			String baiduUrl = "intent://map/marker?location=" + latitude + "," + longitude + "&content=" + hotelName + "&coord_type=gcj02&title="+ "酒店位置" +"&referer=demoapp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
			StringBuilder bailduStr = new StringBuilder();
			bailduStr.append("androidamap://viewMap?sourceApplication=sampleapp&dev=0&poiname=").append(hotelName);
			bailduStr.append("&lat=").append(hotel.getLat());
			bailduStr.append("&lon=").append(hotel.getLnt());
			String aMapUrl = bailduStr.toString();
			// This geo URI is the fallback for other map apps. It is also used below to ask the
			// package manager which activities can show a location.
			String mapBarUrl = "geo:" + hotel.getLat() + "," + hotel.getLnt() + "," + hotelName + "?z=15";
			LogUtil.logError("ViewUtils", mapBarUrl);
			Uri uri = Uri.parse(mapBarUrl); 
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			List<ResolveInfo> infoList = api.getPackageManager().queryIntentActivities(intent, 0);
			List<ResolveInfo> infoListFilter = null;
			// Keeps only the four recognised map packages from the resolved list. If none of them
			// is installed, every app that resolved is offered instead.
			if(infoList != null && infoList.size() > 0){
				infoListFilter = new LinkedList<ResolveInfo>();
				for (int i = 0; i < infoList.size(); i++) {
					ResolveInfo info = infoList.get(i);
					if(TextUtils.equals("com.google.android.apps.maps", info.activityInfo.packageName)
							|| TextUtils.equals("com.baidu.BaiduMap", info.activityInfo.packageName)
							|| TextUtils.equals("com.autonavi.minimap", info.activityInfo.packageName)
							|| TextUtils.equals("com.mapbar.android.mapbarmap", info.activityInfo.packageName)){
						infoListFilter.add(info);
					}
				}
			}
			if(infoListFilter == null || infoListFilter.size() == 0){
				infoListFilter = infoList;
			}
			AlertDialog.Builder mapBuilder = new AlertDialog.Builder(api);
			// The listener reads rows back through this same adapter, so a tapped index maps to
			// the entry shown.
			MapResolveAdapter adapter = new MapResolveAdapter(api, infoListFilter);
			mapBuilder.setAdapter(adapter, new MapAppClickListener(adapter, api, hotel, googleUrl, baiduUrl, aMapUrl,
					mapBarUrl));
			mapBuilder.setTitle("使用以下方式导航");
			mapBuilder.show();
		} catch (Exception e) {
			LogUtil.logError("ViewUtility", e.toString());
		}
	}

	/**
	 * <pre>Focus on view and toggle soft input</pre>
	 */
	public static void focusAndShowKeyboard(Context context, TextView view) {
		view.requestFocus();
		final InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard, so if it is already showing, this call can hide it.
		// Focus is requested first so the keyboard targets this view.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Replaces anchor tags with their plain text and puts a LinkSpan over each one, then applies
	 * the optional extra style. Null or empty input gives an empty span string. Any exception
	 * returns the input unchanged, tags included.
	 */
	public static SpannableString buildLinkText(String str, StyledSpan styledSpan) {
		SpannableString sp = null;
		if (TextUtils.isEmpty(str)) {
			sp = new SpannableString("");
		} else {
			try {
				String nstr = str;
				// Matches <a href='…'>text</a> with either quote type. Group 1 is the target and
				// group 2 the visible text, and neither may contain angle brackets.
				String patternStr = "<a\\s+href=['\"]([^<>]*)['\"]>([^<>]*)</a>";
				Pattern pattern = Pattern.compile(patternStr);
				Matcher matcher = pattern.matcher(nstr);
				JSONArray links = new JSONArray();
				int index = 0;
				while(matcher.find()) {
					String link = matcher.group(0);
					String href = matcher.group(1);
					String text = matcher.group(2);
					JSONObject obj = new JSONObject();
					if (!TextUtils.isEmpty(link)) {
						obj.put("href", link);
						obj.put("link", CommonUtils.nullToEmpty(href));
						obj.put("text", CommonUtils.nullToEmpty(text));
						// The matcher scans the original string, but indexOf searches the
						// rewritten one, where earlier tags are already replaced, so start is an
						// offset in the final text. For "Go <a href='x'>here</a> now", start is 3,
						// the text becomes "Go here now", and the span covers 3 to 7.
						int ind = nstr.indexOf(link);
						nstr = nstr.substring(0, ind) + text + nstr.substring(ind + link.length());
						obj.put("start", ind);
						links.put(index++, obj);
					}
				}
				if (links.length() > 0) {
					sp = new SpannableString(nstr);
					JSONObject obj = null;
					for(int i = 0; i < links.length(); i++) {
						obj = links.optJSONObject(i);
						if(obj != null) {
							obj.getString("href");
							String text = obj.getString("text");
							String href = obj.getString("link");
							int start = obj.getInt("start");
							LinkSpan linkSpan = new LinkSpan(href);
							sp.setSpan(linkSpan, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					// The extra style's offsets refer to the rewritten text, not the original with
					// tags. Offsets outside that text throw, and the method falls back to the raw
					// string.
					if(styledSpan != null) {
						sp.setSpan(styledSpan.style, styledSpan.start, styledSpan.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} else {
					sp = new SpannableString(nstr);
					if(styledSpan != null) {
						sp.setSpan(styledSpan.style, styledSpan.start, styledSpan.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			} catch (Exception e) {
				sp = new SpannableString(str);
			}
		}
		return sp;
	}
	
	public static void setFullBounds(Drawable drawable) {
		if(drawable != null) {
			// Gives the drawable its intrinsic size as bounds, which it needs before it can be
			// drawn. Null is ignored.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
	}
	
	/**
	 * <p>Create a separate line view</p>
	 * @param context Context
	 * @return A horizontal linear layout for separator line
	 */
	public static View createSeparatorLine(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundResource(R.drawable.sepline_horizon_grey);
		return layout;
	}
	
	/**
	 * <pre>Create LayoutParams to fill parent view's width</pre>
	 */
	public static ViewGroup.LayoutParams createFullWidthParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * <pre>Open an app's page in the market, falling back to the web page</pre>
	 */
	public static void openAppInMarket(Context context, String appPackage) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The market scheme is tried first. Any failure falls back to the web store page,
			// where a missing browser shows a long toast and other errors are ignored.
			intent.setData(Uri.parse("market://details?id=" + appPackage));
			context.startActivity(intent);
		} catch (Exception e1) {
			String url = "https://play.google.com/store/apps/details?id=" + appPackage;
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			} catch (ActivityNotFoundException e2) {
				ToastUtil.makeToast(context, "您还没有安装浏览器，不能查看网页~", ToastUtil.lengthLong).show();
			} catch (Exception e3) {
				
			}
		}

	}
	
	/**
	 * <li>Value = Dpi * (Metrics.ppi / 160)<br></li>
	 * <li>Or value = Dpi * (Metrics.density)<br></li>
	 * @param context Context
	 * @param Dpi dpi of metrics
	 * @return value in pixel
	 */
	public static int dpToPx(Context context, float Dpi) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// applyDimension multiplies by the screen density, and the cast truncates the result. At
		// density 1.5, 10 dp gives 15 px and 0.9 dp gives 1.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Dpi, metrics);
	}
	
	/**
	 * <pre>Use width-constraint to measure view's height</pre>
	 */
	public static int measureHeight(View view) {
		// Width is forced to AppConstants.screenWidth and height is left unconstrained, so the
		// result is the view's natural height at full screen width. screenWidth must be set before
		// this is called.
		view.measure(View.MeasureSpec.makeMeasureSpec(AppConstants.screenWidth, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}
	
	/**
	 * <pre>Capture view's bitmap</pre>
	 */
	public static Bitmap captureViewBitmap(View view) {
		Bitmap bitmap = null;
		if (view == null) {
			return null;
		}
		try {
			// Enables and builds the drawing cache to read the rendered pixels. A null cache makes
			// the method return null.
			view.setDrawingCacheEnabled(true);
			view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			view.buildDrawingCache();
			bitmap = view.getDrawingCache();
			if (bitmap == null) {
				return null;
			}

			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Wider captures are scaled down to 620 pixels wide, keeping the aspect ratio, so 1240
			// by 800 becomes 620 by 400. Narrower ones keep their size and are copied through an
			// identity scale.
			if (width > 620) {
				float scalehumb = (float) 620 / (float) width;
				height = (int) (scalehumb * height);
				width = 620;

			}
			Matrix matrix = new Matrix();
			matrix.postScale((float) width / bitmap.getWidth(),
					(float) height / bitmap.getHeight());
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, false);
		} catch (Exception e) {
			LogUtil.logError("ShareHelper-getActivityCapture()", e.toString());
			bitmap = null;
		}
		return bitmap;
	}
	
	/**
	 * 启动一个App
	 * @param context Context
	 * @param packName 包名
	 */
	public static final void launchPackage(Context context, String packName) {
		Intent packageIntent;
		packageIntent = TextUtils.isEmpty(packName) ? null : context.getPackageManager().getLaunchIntentForPackage(packName);
		if (packageIntent == null) {
			packageIntent = new Intent();
			packageIntent.setPackage(packName);
		}
		// The package's launch intent is used; without one, only a package is set, with no action.
		// NEW_TASK lets a non-Activity context start it.
		packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// A missing app raises ActivityNotFoundException and shows a short toast. Any other
			// failure shows a different short toast.
			context.startActivity(packageIntent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.makeToast(context, "还没有安装该app~", ToastUtil.lengthShort).show();
		} catch (Exception e) {
			// error in programming
			ToastUtil.makeToast(context, "程序出错~", ToastUtil.lengthShort).show();
		}
	}
	
}
