package com.selvavik.hotel.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.widget.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * <pre>WeChat or moments share</pre>
 */
public final class WeChatShare {

	/**
	 * <p>Share a webpage on Moments or to a chat</p>
	 * @param context use a activity context
	 * @param desc description text
	 * @param title title of webpage
	 * @param data thumb data
	 * @param url share Url
	 * @param scene TIMELINE or SESSION
	 */
	public static void shareWebpage(Context context, String desc, String title, byte[] data, String url,
			int scene) {
		// Each call creates its own API object and registers appId before sending.
		IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
		// Without WeChat this shows a toast and sends nothing.
		if (!isWxInstalled(api)) {
			return;
		}
		api.registerApp(appId);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		msg.title = title;
		msg.description = desc;
		msg.thumbData = data;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Example: "webpage1700000000000". Two requests in the same millisecond share a
		// transaction.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = scene;
		api.sendReq(req);
	}

	/**
	 * <p>Share text message on Moments or to a chat</p>
	 * @param context Use activity context
	 * @param text shared message
	 * @param scene TIMELINE or SESSION
	 */
	public static void shareText(Context context, String text, int scene) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
		if (!isWxInstalled(api)) {
			return;
		}
		api.registerApp(appId);

		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = text;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		req.scene = scene;
		api.sendReq(req);
	}

	/**
	 * <p>Share bitmap image on Moments or to a chat</p>
	 * @param context Use a activity contetx 
	 * @param imageData bitmap to share, recycled afterwards
	 * @param scene TIMELINE or SESSION
	 */
	public static void shareImage(Context context, Bitmap imageData, int scene) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
		if (!isWxInstalled(api)) {
			return;
		}
		api.registerApp(appId);

		// The image object and the thumbnail must be made before recycle. After this call the
		// caller's bitmap can no longer be used.
		WXImageObject imgObj = new WXImageObject(imageData);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		// The thumbnail is always 150x150, so non-square images are stretched.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(imageData, 150, 150, true);
		imageData.recycle();
		msg.thumbData = CommonUtils.bitmapToPngBytes(thumbBmp, 90);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = scene;
		api.sendReq(req);
	}

	public static void loginWithWeChat(Activity context) {
		SendAuth.Req req = new SendAuth.Req();
		// WeChat returns state in the auth response.
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";

		IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
		if (!isWxInstalled(api)) {
			return;
		}
		api.registerApp(appId);
		api.sendReq(req);
	}

	private static boolean isWxInstalled(IWXAPI api) {
		if (api == null) {
			return false;
		}
		if (!api.isWXAppInstalled()) {
			// Uses the application context, because the caller's context is not passed here.
			InnmallApp app = InnmallApp.getInstance();
			ToastUtil.makeToast(app, "您还没有安装微信~", ToastUtil.lengthLong).show();
			return false;
		}
		return true;
	}

	private static String buildTransaction(String type) {
		return type + System.currentTimeMillis();
	}

	/**
	 * Read at call time by every method here, so it must be set before any share or login.
	 */
	public static String appId = "YOUR_WECHAT_APP_ID";
	
}
