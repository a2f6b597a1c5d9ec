package com.selvavik.hotel.SixForFive;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selvavik.hotel.ActivitiesDialog.GetActivityListResult;
import com.selvavik.hotel.utility.image.ImageCallback;
import com.selvavik.hotel.view.InnmallApp;

import java.util.HashMap;

/**
 * Collects one preloaded activity image; when every item with a url has its image, FirstDialog
 * starts with them as its cache.
 */
final class ActivityImageCallback implements ImageCallback {
	final HashMap<String, byte[]> images;
	final String id;
	final GetActivityListResult result;
	final Context context;
	final Intent intent;

	ActivityImageCallback(HashMap<String, byte[]> images, String id, GetActivityListResult result, Context context, Intent intent) {
		this.images = images;
		this.id = id;
		this.result = result;
		this.context = context;
		this.intent = intent;
	}

	@Override
	public final void onImageLoaded(String url, byte[] data) {
		if (data == null) {
			return;
		}
		synchronized (images) {
			images.put(id, data);
			int wanted = 0;
			for (GetActivityListResult.ActivityListShow show : result.item) {
				if (!TextUtils.isEmpty(show.url)) {
					wanted++;
				}
			}
			if (images.size() == wanted) {
				FirstDialog.imageCache = images;
				InnmallApp.getInstance().post(new Runnable() {
					public void run() {
						context.startActivity(intent);
					}
				});
			}
		}
	}
}
