/*
 * On click, builds a link share for the fragment's current page. It reads the share_url,
 * share_logo, share_title and share_content meta tags from the captured page HTML, falls back to
 * the page url and web view title where these are missing, and fills a new ShareHelper limited to
 * two channels. With a logo url it downloads the logo and lets ShareImageCallback set the
 * thumbnail and show the dialog; without one it uses the bundled logo and shows the dialog at
 * once.
 */
package com.selvavik.hotel.view;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.R;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ShareHelper;
import com.selvavik.hotel.webhacker.WebUtils;

final class WebPageShareClickListener implements View.OnClickListener {

    final WebViewFragment fragment;

    WebPageShareClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ShareHelper shareHelper = new ShareHelper(fragment.getActivity());

        String shareUrl = "", logoUrl = "", title = "", description = "";
        // The patterns need name before content with only whitespace between them, so a tag that
        // puts content first is not found and the fallback applies.
        if (!TextUtils.isEmpty(fragment.html)) {
            shareUrl = WebUtils.extractGroup(fragment.html,
                    "<meta name=\"share_url\"\\s*content=\"([^\"]*)\"", 1);
            logoUrl = WebUtils.extractGroup(fragment.html,
                    "<meta name=\"share_logo\"\\s*content=\"([^\"]*)\"", 1);
            title = WebUtils.extractGroup(fragment.html,
                    "<meta name=\"share_title\"\\s*content=\"([^\"]*)\"", 1);
            description = WebUtils.extractGroup(fragment.html,
                    "<meta name=\"share_content\"\\s*content=\"([^\"]*)\"", 1);
        }
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = fragment.url;
        }
        if (TextUtils.isEmpty(title)) {
            title = fragment.webView.getTitle();
        }
        if (TextUtils.isEmpty(description)) {
            // The description falls back to the page url, so a page with no share_content shares
            // its own address as the text.
            description = fragment.url;
        }
        shareHelper.smsText = description;
        shareHelper.weiboText = description;
        // The fields cross over: the description fills shareTitle and the sms and weibo text,
        // while the title fills shareDescription.
        shareHelper.shareTitle = description;
        shareHelper.shareType = 0;
        shareHelper.shareUrl = shareUrl;
        shareHelper.shareDescription = title;
        shareHelper.setChannels(new String[] {
                "微信", "朋友圈"
        });
        // For example, with no share_logo tag, logoUrl stays empty and the dialog opens right away
        // with R.drawable.logo as its thumbnail.
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageDownloadTask task = new ImageDownloadTask(fragment.getActivity(), logoUrl);
            task.addResultListener(new ShareImageCallback(this, shareHelper));
            TaskExecutor.getInstance().execute(task);
        } else {
            shareHelper.setThumbnail(BitmapFactory.decodeResource(fragment.getResources(),
                    R.drawable.logo));
            shareHelper.showDialog(false);
        }
    }
}
