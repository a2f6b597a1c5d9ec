/*
 * Saves a place into the user's Evernote account. onCreate reads location, content and title from
 * the intent, restores the last server host from preferences and builds a session. If that session
 * is not logged in, a non-dismissable server picker comes first; otherwise saveToEvernote runs at
 * once. saveToEvernote downloads a 300x300 static map image of the location as poiPic.png.
 * createNote builds a note from an image file path, attaching the image and writing its hash into
 * the content.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvavik.hotel.prefs.PreferenceUtil;
import com.selvavik.hotel.widget.ListDialogBuilder;
import com.selvavik.hotel.widget.LoadingDialog;
import com.selvavik.hotel.widget.ToastUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class EvernoteActivity extends HuoliActivity {

	private String content;
	private String title;
	private Location location;
	com.evernote.client.oauth.android.EvernoteSession evernoteSession;
	boolean saving = false;
	/**
	 * Static and public, so every instance shares one value. onCreate overwrites it from the
	 * "EVERNOTE_HOST" preference before building the session, and onActivityResult saves it back
	 * after a successful login.
	 */
	public static String evernoteHost = "app.yinxiang.com";

	@Override
	protected String getTag() {
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();

		if (intent != null) {
			location = intent.getParcelableExtra("location");
			content = intent.getStringExtra("content");
			title = intent.getStringExtra("title");
		}

		evernoteHost = PreferenceUtil.getString(this,
				"EVERNOTE_HOST", "app.yinxiang.com");
		initSession();

		// When the session exists and isLoggedIn() is false, the user must pick a server and cannot dismiss
		// the dialog; otherwise saving starts at once, also when evernoteSession is null.
		if (evernoteSession != null && !evernoteSession.isLoggedIn()) {
			ListDialogBuilder dialog = new ListDialogBuilder(this, (byte) 0);
			dialog.setTitle("选择您帐号所在的服务器");
			dialog.setItems(new String[] { "印象笔记", "Evernote International", "取消" },
					new ServerChoiceListener(this));
			dialog.setCancelable(false);
			dialog.show();
		} else {
			saveToEvernote();
		}
	}

	/**
	 * Builds the session against the current evernoteHost, so it has to run after that field is
	 * set.
	 */
	final void initSession() {
		com.evernote.client.oauth.android.EvernoteSession.getSession();
		evernoteSession = com.evernote.client.oauth.android.EvernoteSession.init(this,
				"YOUR_EVERNOTE_CONSUMER_KEY",
				"YOUR_EVERNOTE_CONSUMER_SECRET", evernoteHost);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		// Only a true isLoggedIn() stores the host chosen for this session; any other outcome or request
		// code closes the activity.
		case 1010101:
			if (evernoteSession.isLoggedIn()) {
				PreferenceUtil.putString(this,
						"EVERNOTE_HOST", evernoteHost);
				saveToEvernote();
			} else {
				finish();
			}
			break;
		default:
			finish();
			break;
		}

	}

	private void saveToEvernote() {
		try {
			// The progress dialog's cancel listener is SaveCancelListener, and the same dialog is
			// handed to PoiPicCallback along with the download.
			final LoadingDialog dialog = createCustomDialog(0, "正在收藏到印象笔记...", null);
			dialog.show();
			dialog.setOnCancelListener(new SaveCancelListener(this));
			// Longitude comes before latitude for both the center and the marker. For example, lat
			// 30.2 and lng 120.1 give center=120.1,30.2 and markers=120.1,30.2.
			StringBuilder builder = new StringBuilder(
					"http://api.map.baidu.com/staticimage");
			builder.append("?center=").append(location.getLongitude())
					.append(",").append(location.getLatitude())
					.append("&width=300&height=300&zoom=11&markers=")
					.append(location.getLongitude()).append(",")
					.append(location.getLatitude());
			HotelApp
					.getInstance()
					.getMemoryCache()
					.download(builder.toString(), "poiPic.png",
							new PoiPicCallback(this, dialog));

		} catch (Exception e) {
			// Any exception while starting the save, such as a null location, shows an error toast
			// and closes the activity.
			ToastUtil.makeText(this, "出现错误，请稍候重试~").show();
			finish();
		}
	}

	/**
	 * Returns null when content is empty or any step throws. The file at path is hashed and
	 * attached as a PNG resource, and the placeholder HASHSTR in content is replaced with that
	 * hash in hex so the body can refer to the attachment. Because the content field itself is
	 * overwritten, a second call finds no HASHSTR left to replace.
	 */
	public final com.evernote.edam.type.Note createNote(String path) {
		com.evernote.edam.type.Note note = null;
		if (!TextUtils.isEmpty(content)) {
			try {

				InputStream stream = new BufferedInputStream(
						new FileInputStream(path));
				com.evernote.client.conn.mobile.FileData data = new com.evernote.client.conn.mobile.FileData(
						com.evernote.client.oauth.android.EvernoteUtil.hash(stream),
						new File(path));

				// Closed only after EvernoteUtil.hash(stream) and the data object have been built from it.
				stream.close();
				com.evernote.edam.type.Resource resource = new com.evernote.edam.type.Resource();

				resource.setData(data);

				resource.setMime("image/png");

				com.evernote.edam.type.Note notenew = new com.evernote.edam.type.Note();

				notenew.addToResources(resource);

				content = content.replace("HASHSTR",
						com.evernote.client.oauth.android.EvernoteUtil.bytesToHex(resource.getData().getBodyHash()));

				notenew.setTitle(title);

				notenew.setContent(content);
				note = notenew;
			} catch (Exception e) {
			}
		}
		return note;
	}

	/**
	 * The three extras use the same keys that onCreate reads back.
	 */
	public static final void launch(Context context, Location location,
                                    String content, String title) {
		Intent intent = new Intent(context, EvernoteActivity.class);
		intent.putExtra("location", location);
		intent.putExtra("content", content);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
}
