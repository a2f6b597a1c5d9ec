/*
 * Hosts a WebViewFragment built from the starting intent's url, page name, from mode, mode, query,
 * controllers and type. An empty url closes the page before any fragment is made. The back key
 * goes to the fragment first. closeActivity picks the exit from fromMode: 1 or 2 returns to
 * SceneActivity, 3 reports RESULT_OK, and others just close with animateCommand or the default
 * animation. The static starters build the intents this reads.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.selvavik.hotel.R;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.AnimateCommand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * webview容器，2层结构，ui外层，内层为真正的WebViewFragment
 */
public class WebViewActivity extends InnActivity {

	@Override
	protected final String getPageName() {
		return "webview";
	}

	WebViewFragment webViewFragment;
	/**
	 * Null when the starter put no WebControllers extra; it is handed as is to the fragment.
	 */
	ArrayList<WebController> webControllers;
	HashMap<String, Object> query;
	int fromMode;
	AnimateCommand animateCommand;
	int mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mode is read before super.onCreate because setTheme must come before the window content
		// is created; mode 2 gets the transparent theme and the mini layout.
		mode = getIntent().getIntExtra("mode", 0);
		if (mode == 2)
			setTheme(R.style.transparentactivity);

		super.onCreate(savedInstanceState);
		if (mode == 2)
			setContentView(com.selvavik.hotel.R.layout.webview_minifragment_activity);
		else
			setContentView(com.selvavik.hotel.R.layout.webview_fragment_activity);

		url = getIntent().getStringExtra("url");
		pageName = getIntent().getStringExtra("pagename");
		fromMode = getIntent().getIntExtra("from", 0);
		animateCommand = (AnimateCommand) getIntent().getSerializableExtra(
				"animate");
		if (TextUtils.isEmpty(url)) {
			closeActivity();
		} else {
			query = (HashMap<String, Object>) getIntent().getSerializableExtra(
					"query");
			webControllers = (ArrayList<WebController>) getIntent()
					.getSerializableExtra("WebControllers");
			type = getIntent().getIntExtra("type", -1);
			// A fragment is only created when none exists at webviewfm, so one restored by the
			// system is kept. In that case webViewFragment refers to the restored fragment.
			webViewFragment = (WebViewFragment) getSupportFragmentManager()
					.findFragmentById(com.selvavik.hotel.R.id.webviewfm);
			if (webViewFragment == null) {
				webViewFragment = WebViewFragment.newInstance(url, pageName,
						fromMode, mode, query, webControllers, type);

				setFragment(com.selvavik.hotel.R.id.webviewfm, webViewFragment);

			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The fragment sees the key first; a true return from it consumes the key here.
		if (webViewFragment != null && webViewFragment.onKeyBack(keyCode, event)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected final void closeActivity() {

		// Modes 1 and 2 skip super.closeActivity. CLEAR_TOP brings back an existing SceneActivity
		// and finishes the activities above it, this one included.
		if (fromMode == 1 || fromMode == 2) {
			Intent intent = new Intent(this, SceneActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			if (fromMode == 3) {
				// Set before finishing so the caller receives RESULT_OK.
				setResult(Activity.RESULT_OK);
			}
			super.closeActivity();
			if (animateCommand != null) {
				animateCommand.finish(WebViewActivity.this);
			} else {
				ActivityAnim.enterFromLeftIfActivity(WebViewActivity.this);
			}
		}
	}

	int type = -1;
	private String url;
	private String pageName;

	public static final void start(Context context, String url) {
		startPage(context, url, "");
	}

	public static final void startWithPageName(Context context, String url,
			String pageName) {
		startPage(context, url, pageName);
	}

	/**
	 * Puts no pagename, from or animate extras, so onCreate sees null, 0 and null and closes the
	 * ordinary way. Controllers are added only when non-null, while query is added even when null.
	 */
	public static final void startWithControllers(Context context, String url,
			ArrayList<WebController> controllers,
			HashMap<String, Object> query, int type, int mode) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		if (controllers != null)
			intent.putExtra("WebControllers", controllers);
		intent.putExtra("type", type);
		intent.putExtra("mode", mode);
		intent.putExtra("query", query);
		context.startActivity(intent);
		ActivityAnim.enterFromLeftIfActivity(context);
	}

	private static void startPage(final Context context, String url,
			String pageName) {
		
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("pagename", pageName);
		// With animate null and no from extra, fromMode is 0 and closeActivity plays the default
		// animation.
		intent.putExtra("animate", (Serializable) null);
		context.startActivity(intent);
		ActivityAnim.enterFromLeftIfActivity(context);
	}

	/**
	 * A script from the web-booking config: when a url contains "when", "js" runs in the page,
	 * before the page starts loading (before 1) or after it has finished (any other value).
	 */
	public static class WebController implements Serializable {
		private String when;
		private String js;
		private int before;

		public String getWhen() {
			return when;
		}

		public void setWhen(String when) {
			this.when = when;
		}

		public String getJs() {
			return js;
		}

		public void setJs(String js) {
			this.js = js;
		}

		public int getBefore() {
			return before;
		}

		public void setBefore(int before) {
			this.before = before;
		}
	}
}
