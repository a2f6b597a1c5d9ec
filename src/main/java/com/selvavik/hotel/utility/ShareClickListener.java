/*
 * Handles a tap in the share dialog by comparing the tapped position with the channel indexes
 * stored on its ShareHelper. Each matched channel logs a share event with the helper's source,
 * then hands the content to another app: a send intent for the weiboIndex channel, an SMS compose
 * screen, or WeChatShare for the two chat targets. All content is read from the helper's public
 * fields at tap time. The dialog is dismissed whatever was tapped.
 */
package com.selvavik.hotel.utility;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.ToastUtil;

import java.io.File;

final class ShareClickListener implements DialogInterface.OnClickListener {

    final ShareHelper share;
    ShareClickListener(ShareHelper shareHelper) {
        this.share = shareHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (which == this.share.weiboIndex) {
            EventLogger.logEvent("share",
                    EventLogger.buildParams("sharesource", share.source, "shareposition", "新浪微博"));
            Uri imageUri = null;
            try {
                // This is the capture.png that ShareHelper.saveCapture writes through the app's
                // memory cache. If resolving it fails, imageUri stays null and a text-only intent
                // is sent.
                imageUri = Uri.fromFile(new File(InnmallApp.getInstance().getMemoryCache().getFilePath("capture.png")));
            } catch (Exception e) {
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (share.withImage && imageUri != null) {
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            } else {
                intent.setType("text/plain");
            }
            // setPackage limits the send to one app. If that app is absent, startActivity throws
            // ActivityNotFoundException and a toast is shown instead.
            intent.setPackage("com.sina.weibo");
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            intent.putExtra(Intent.EXTRA_TEXT, share.weiboText);
            // NEW_TASK lets the start succeed from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                share.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.makeToast(share.context, "您还没有安装新浪微博~", ToastUtil.lengthShort).show();
            }
        } else if (which == this.share.smsIndex) {
            EventLogger.logEvent("share",
                    EventLogger.buildParams("sharesource", share.source, "shareposition", "短信"));
            // smsto: with no number opens compose with no recipient, and sms_body prefills the
            // text. A launch failure is only logged.
            Uri smsUri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
            intent.putExtra("sms_body", share.smsText);
            try {
                share.context.startActivity(intent);
            } catch (Exception e) {
                LogUtil.logError("分享", "调用短信功能失败。" + e);
            }
        } else if (which == this.share.wechatIndex) {
            EventLogger.logEvent("share",
                    EventLogger.buildParams("sharesource", share.source, "shareposition", "微信"));
            // A second event under the caller's own id is logged only when logEventId is set.
            if (!TextUtils.isEmpty(share.logEventId)) {
                EventLogger.logEvent(share.logEventId,
                        EventLogger.buildParams("shareposition", "分享到微信"));
            }
            // shareType picks the payload: 0 a web page, 1 plain text, 2 the bitmap field. A page
            // without a URL, a text without a title, or any other type sends nothing, but the
            // dialog still closes.
            if (share.shareType == 0 && !TextUtils.isEmpty(share.shareUrl)) {
                StringBuilder url = new StringBuilder(share.shareUrl);
                // The tracking query is joined with '?' or '&' depending on whether the URL
                // already has one. For example, a URL ending in /a becomes /a?p=Android&v=6.5.0&u=
                // followed by AppConstants.uid.
                if (!share.shareUrl.contains("?")) {
                    url.append("?p=");
                } else {
                    url.append("&p=");
                }
                url.append("Android");
                url.append("&v=6.5.0");
                url.append("&u=").append(AppConstants.uid);
                LogUtil.logDebug("ShareHelper", "WXUrl:" + url);
                if (share.thumbnail == null) {
                    // The logo is encoded to PNG bytes and stored on the helper, so a later
                    // moments share from the same helper reuses it.
                    share.setThumbnail(BitmapFactory.decodeResource(share.context.getResources(), R.drawable.logo));
                }
                // The last argument is 0 here and 1 in the moments branch. That is the only
                // difference passed to WeChatShare.
                WeChatShare.shareWebpage(share.context, share.shareDescription, share.shareTitle, share.thumbnail, url.toString(), 0);
            } else if (share.shareType == 1 && !TextUtils.isEmpty(share.shareTitle)) {
                WeChatShare.shareText(share.context, share.shareTitle, 0);
            } else if (share.shareType == 2) {
                WeChatShare.shareImage(share.context, share.bitmap, 0);
            }
        } else if (which == this.share.momentsIndex) {
            EventLogger.logEvent("share",
                    EventLogger.buildParams("sharesource", share.source, "shareposition", "朋友圈"));
            if (!TextUtils.isEmpty(share.logEventId)) {
                EventLogger.logEvent(share.logEventId,
                        EventLogger.buildParams("shareposition", "分享到朋友圈"));
            }
            // 朋友圈内容未单独设置时使用微信的内容
            String circleUrl = share.circleUrl;
            if (TextUtils.isEmpty(circleUrl)) {
                circleUrl = share.shareUrl;
            }
            String circleTitle = share.circleTitle;
            if (TextUtils.isEmpty(circleTitle)) {
                circleTitle = share.shareTitle;
            }
            String circleDescription = share.circleDescription;
            if (TextUtils.isEmpty(circleDescription)) {
                circleDescription = share.shareDescription;
            }
            if (share.shareType == 0 && !TextUtils.isEmpty(circleUrl)) {
                StringBuilder url = new StringBuilder(circleUrl);
                if (!circleUrl.contains("?")) {
                    url.append("?p=");
                } else {
                    url.append("&p=");
                }
                url.append("Android");
                url.append("&v=6.5.0");
                url.append("&u=").append(AppConstants.uid);
                LogUtil.logDebug("ShareHelper", "WXUrl:" + url);
                // This passes share.thumbnail as it stands; the logo fallback exists only in the
                // chat branch above.
                WeChatShare.shareWebpage(share.context, circleDescription, circleTitle, share.thumbnail, url.toString(), 1);
            } else if (share.shareType == 1 && !TextUtils.isEmpty(circleTitle)) {
                WeChatShare.shareText(share.context, circleTitle, 1);
            } else if (share.shareType == 2) {
                WeChatShare.shareImage(share.context, share.bitmap, 1);
            }
        }
        dialog.dismiss();
    }

}
