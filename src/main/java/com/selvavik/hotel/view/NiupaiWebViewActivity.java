/*
 * Shows the web page from the "url" extra in a WebView with JavaScript on. The title comes from
 * "title" or a default string. A download listener, a view client and a chrome client each hold
 * this activity. Page script sees this activity as the object "client". onUrlLoading loads a
 * requested url in the same view and reports it as handled.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.Logger;
import com.selvavik.hotel.widget.TitleBar;

public class NiupaiWebViewActivity extends HuoliActivity {

	private String url;
	private String titleStr;
	
	WebView web;
	
	TitleBar titleBar;
	ProgressBar titleProgress;

	@Override
	protected String getTag() {
		return "a.NiupaiWebViewActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);

		url = getIntent().getStringExtra("url");
		titleStr = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(titleStr)) {
			// Used when the title extra is missing or empty, as it always is from the one-argument
			// launch and launchForResult.
			titleStr = getString(R.string.title);
		}

		Logger.debug("WebView", "loadUrl:" + url);

		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setCenterText(titleStr);
		titleBar.setLeftClick(new NiupaiBackListener(this));

		titleProgress = (ProgressBar) findViewById(R.id.titleProgress);

		web = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = web.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		web.setDownloadListener(new NiupaiDownloadListener(this, (byte) 0));
		// Exposes this activity object to page script under the name "client".
		web.addJavascriptInterface(this,"client");
		web.loadUrl(url);

		web.setWebViewClient(new NiupaiWebViewClient(this));
		web.setWebChromeClient(new NiupaiWebChromeClient(this));
	}
	
	public void openNiupaiApp()
	{
		try
		{
			// getLaunchIntentForPackage returns null when the package has no launch intent, for
			// example when it is not installed; startActivity then throws, and the catch absorbs
			// it.
			startActivity(getPackageManager().getLaunchIntentForPackage("com.steak"));
		}
		catch (Exception e)
		{
			// app not installed
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Exceptions from destroy are swallowed so teardown always completes.
			web.destroy();
		} catch (Exception e) {
		}
	}

	protected boolean onUrlLoading(WebView view, String url) {
		// Returning true marks the url as handled here, with the load done in this same view.
		view.loadUrl(url);
		return true;
	}

	@Override
	protected void mFinish() {
		super.mFinish();
		ActivityAnim.enterFromRight(this);
	}

	public static final void launch(Activity from, String url) {

		Intent intent = new Intent(from, NiupaiWebViewActivity.class);
		intent.putExtra("url", url);
		from.startActivity(intent);
		ActivityAnim.enterFromLeftIfActivity(from);
	}

	public static final void launch(Activity from, String url, String title) {

		Intent intent = new Intent(from, NiupaiWebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		from.startActivity(intent);
		ActivityAnim.enterFromLeftIfActivity(from);
	}
	
	public static final void launchForResult(Activity from, String url,
			int requestCode) {

		Intent intent = new Intent(from, NiupaiWebViewActivity.class);
		intent.putExtra("url", url);
		from.startActivityForResult(intent, requestCode);
		ActivityAnim.enterFromLeftIfActivity(from);
	}
}
