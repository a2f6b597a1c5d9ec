/*
 * Receives page HTML from JavaScript through the "localobj" bridge and copies meta-tag values into
 * the owning WebViewFragment. The bridge call runs on a WebView background thread, so showing
 * share UI is posted through the app instead of being done here.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.selvavik.hotel.webhacker.WebUtils;

class InJavaScriptLocalObj {
    final WebViewFragment fragment;
    
    InJavaScriptLocalObj(WebViewFragment fragment) {
        this.fragment = fragment;
    }
	
    @JavascriptInterface
    public void insertHTML(String html) {
    	fragment.html = html;
    	if (!TextUtils.isEmpty(fragment.html)) {
    		fragment.goBackControl = WebUtils.extractGroup(fragment.html,"<meta name=\"gobackcontrol\"\\s*content=\"([^\"]*)\"", 1);
    		fragment.returnWap = WebUtils.extractGroup(fragment.html,"<meta name=\"returnwap\"\\s*content=\"([^\"]*)\"", 1);
    		// Only a non-empty share_content meta tag posts ShowShareRunnable; empty HTML leaves
    		// goBackControl and returnWap as they were.
    		if (!TextUtils.isEmpty(WebUtils.extractGroup(fragment.html,"<meta name=\"share_content\"\\s*content=\"([^\"]*)\"", 1))) {
                InnmallApp.getInstance().post(new ShowShareRunnable(this));
    		}
    	}
    }
}
