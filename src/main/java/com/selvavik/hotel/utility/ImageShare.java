package com.selvavik.hotel.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

/**
 * Shares a picture to WeChat or Moments through the share dialog.
 */
public final class ImageShare {

    private ImageShare() {
    }

    /** A page's share menu: the items in the given order, each handed to its channel. */
    Activity activity;
    String[] items;
    String source;
    String hotelCode;
    public String title;
    public String wbTitle;
    public String url;
    public String imageUrl;
    public String summary;
    public Location location;
    public String hotelName;
    public int mode;
    public String evernoteContent;

    public ImageShare(Activity activity) {
        this.activity = activity;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    /** The page the share starts from, as the share events name it. */
    public void show(String source) {
        this.source = source;
    }

    /** Shows the menu; an item that names no channel closes it. */
    public void open() {
        ShareHelper helper = new ShareHelper(activity);
        helper.setSource(source);
        helper.setChannels(new String[0]);
        helper.channels = items;
        for (int i = 0; i < items.length; i++) {
            if (items[i].contains("朋友圈")) {
                helper.momentsIndex = i;
            } else if (items[i].contains("微信")) {
                helper.wechatIndex = i;
            } else if (items[i].contains("微博")) {
                helper.weiboIndex = i;
            } else if (items[i].contains("短信")) {
                helper.smsIndex = i;
            }
        }
        helper.shareType = 0;
        helper.shareTitle = title;
        helper.shareDescription = summary;
        helper.shareUrl = url;
        helper.weiboText = url != null ? wbTitle + " " + url : wbTitle;
        helper.smsText = helper.weiboText;
        helper.showDialog(false);
    }

    public static void share(Context context, Bitmap bitmap) {
        ShareHelper helper = new ShareHelper(context);
        helper.shareType = 2;
        helper.bitmap = bitmap;
        helper.setThumbnail(bitmap);
        helper.setChannels(new String[]{"微信", "朋友圈"});
        helper.showDialog(false);
    }
}
