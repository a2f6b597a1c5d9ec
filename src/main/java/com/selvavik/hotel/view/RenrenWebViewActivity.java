/*
 * Shows a web page in a WebView under a title bar, loading the URL passed in the "url" extra.
 * start puts that extra in the intent and launches this screen for a result. onCreate reads the
 * URL back, wires the title bar's back action, enables JavaScript and pop-up windows, and then
 * loads the page.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.Logger;
import com.selvavik.hotel.widget.TitleBar;

public class RenrenWebViewActivity extends HuoliActivity {
	
	@Override
	protected String getTag() {
		return "a.RenrenWebViewActivity";
	}
	
	WebView webView;
	ProgressBar progressBar;
	
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);
		Intent intent = getIntent();
		// Null when the caller left out the extra; it is logged and loaded as is.
		url=intent.getStringExtra("url");
		Logger.debug("WebView", "loadUrl:" + url);
		TitleBar titleBar = (TitleBar) this.findViewById(R.id.titlebar);
		titleBar.setCenterText(getString(R.string.title));
		titleBar.setLeftClick(new RenrenWebViewBackListener(this));
		progressBar = (ProgressBar) this.findViewById(R.id.titleProgress);
		webView = (WebView) findViewById(R.id.webView);
	    WebSettings settings = webView.getSettings();
	    settings.setSupportZoom(false);
	    settings.setJavaScriptEnabled(true);
	    //设置支持打开新窗口
	    settings.setJavaScriptCanOpenWindowsAutomatically(true);  
	    webView.loadUrl(url);
	    webView.setWebViewClient(new RenrenWebViewClient(this));
	    webView.setWebChromeClient(new RenrenChromeClient(this));
	    webView.setWebChromeClient(new RenrenProgressChromeClient(this));
	    
	}
	
	 @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        try {
	        	// Any exception from destroy is swallowed so that teardown carries on.
	        	webView.destroy();
			} catch (Exception e) {
			}
	    }
	 
	 /**
	  * Starts the load on the given view and always reports true.
	  */
	 protected static boolean loadUrlInView(WebView v, String url) {
		 v.loadUrl(url);
		 return true;
	 }
	 
	 
	 @Override
		protected void mFinish() {
			// Adds the slide transition after the base finish.
			super.mFinish();
			ActivityAnim.enterFromRight(this);
		}
		
		/**
		 * Request code 2 tells the caller's onActivityResult which screen returned the result.
		 */
		public final static void start(Activity activity,String  targetUrl){
			Intent intent=new Intent(activity,RenrenWebViewActivity.class);
			intent.putExtra("url", targetUrl);
			activity.startActivityForResult(intent,2);
			ActivityAnim.enterFromLeftIfActivity(activity);
		}
}
