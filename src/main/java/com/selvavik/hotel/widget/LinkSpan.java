/*
 * Clickable text span that draws as blue, non-underlined text and, when tapped, routes its URL
 * through openLink. openLink does nothing for a null or empty URL; otherwise it checks the
 * prefixes in order and takes the first matching branch: a VIEW intent, a local sendmsg broadcast,
 * a dial intent, or WebViewActivity.start.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selvavik.hotel.view.WebViewActivity;
import com.selvavik.hotel.webhacker.WebUtils;

/**超链接生成器
 *
 */
public final class LinkSpan extends ClickableSpan {

    String url;

    /**
     * url为要打开的链接
     * @param url
     */
    public LinkSpan(String url) {
        this.url = url;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(0xff079ce5);
        ds.setUnderlineText(false);
    }

    @Override
    public final void onClick(View view) {
        openLink(view.getContext(), url);
    }

    /**
     * 点击链接
     */
    public static void openLink(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");

                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                intent.putExtra("isAppRunning", true);
                context.startActivity(intent);
            } else if (url.startsWith("sendmsg://")) {
                String msg = WebUtils.extractGroup(url, ".*msg=([^&]*).*", 1);
                Intent intent = new Intent("com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity.sendmsg");
                intent.putExtra("msg", msg);
                // Sent through LocalBroadcastManager, so only receivers registered in this process
                // get it.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else if (url.startsWith("")) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                context.startActivity(dialIntent);
            } else {
                WebViewActivity.start(context, url);
            }
        }
    }

}
