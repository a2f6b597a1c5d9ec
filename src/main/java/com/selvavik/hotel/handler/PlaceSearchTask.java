package com.selvavik.hotel.handler;

import android.content.Context;

import com.selvavik.hotel.widget.LoadingDialog;

/**
 * A place query with a progress dialog (unless turned off, as for the search while typing) that
 * can be cancelled when a newer keyword comes.
 */
public class PlaceSearchTask extends PlaceQueryTask {

	private final Context context;
	private boolean showProgress = true;
	private LoadingDialog dialog;

	public PlaceSearchTask(Context context, String city, String keyword) {
		super(context, city, keyword);
		this.context = context;
	}

	public void setShowProgress(boolean show) {
		showProgress = show;
	}

	public void cancelTask() {
		cancel(true);
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			dialog = new LoadingDialog(context, "正在搜索...", this);
			dialog.show();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}
}
