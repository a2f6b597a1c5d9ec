/*
 * Shows the help page in a WebView under a title bar whose progress bar follows page loading. Link
 * taps go through a WebViewClient that reloads only http and https URLs in place. Downloads are
 * passed to other apps through ACTION_VIEW. The back key walks the WebView history before leaving,
 * and onPause/onResume pause and resume WebView timers, blanking the page once the activity is
 * finishing.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.selvavik.hotel.widget.TitleBar;

public class Guide extends Activity {
    private WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.getTitleItem().setText(getString(R.string.title));
		titleBar.setBackListener(new GuideBackListener(this));
		progressBar = (ProgressBar) findViewById(R.id.titleProgress);
		webView = (WebView) findViewById(R.id.guideView);
		webView.setBackgroundColor(0xFFD2EDFF);

		WebSettings webSetting = webView.getSettings();

		webSetting.setAllowFileAccess(false);

		webSetting.setJavaScriptEnabled(true);
		webSetting.setPluginsEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    // Returning true for every URL means the WebView never follows a link by itself;
			    // only http and https are loaded here, so other schemes and a null URL are
			    // dropped. For example, a tel: link does nothing.
			    String scheme = url == null ? null : Uri.parse(url).getScheme();
			    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
			        view.loadUrl(url);
			    }
			    return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
			    if (view != null) {
			        // Low values are raised to 5 so the bar shows some fill at the start: progress
			        // 2 is shown as 5. At 100 or more the bar hides; any value in between is shown
			        // as given.
			        if (progress < 5){
			            progressBar.setProgress(5);
			            progressBar.setVisibility(View.VISIBLE);
			        } else if (progress >= 100) {
			        	progressBar.setVisibility(View.GONE);
			        } else {
			            progressBar.setProgress(progress);
			        }
			    }
			}
		});
		
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads are handed to another app through ACTION_VIEW. If no app handles the
				// URL, the download is ignored.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No app can open this URL.
				}
			}
		});
		
			webView.loadUrl("http://help.hotel.example/help.jsp");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first; only when there is no history does the
		// activity handle the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
		    webView.goBack();
		    return true;
		} else {
		    return super.onKeyDown(keyCode, event);
		}
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
	super.onResume();
	// pauseTimers and resumeTimers act on every WebView in the process, so the pause in onPause
	// must be undone here.
	webView.resumeTimers();
    }

    @Override
    protected void onPause() {
	super.onPause();
	// 暂停 WebView 的页面布局和 JS 解析
	webView.pauseTimers();
	// 退出时清空 WebView 的内容
	if (isFinishing()) {
	    // Loading a blank page and swapping in an empty layout stops page activity once the screen
	    // is going away.
	    webView.loadUrl("about:blank");
	    setContentView(new FrameLayout(this));
	}
    }

}
