package com.selvavik.hotel.handler;

import android.content.Context;

import com.selvavik.hotel.widget.LoadingDialog;

/**
 * An old-generation server task: shows a cancelable progress dialog while it runs (unless turned
 * off), then hands the result or the error to its TaskListener on the main thread.
 */
public abstract class ListenerTask extends BaseTask<Void, Void, Object> {

	final Context context;
	final String message;
	final TaskListener listener;
	boolean showProgress = true;
	boolean prepared;
	LoadingDialog dialog;
	Exception error;

	protected ListenerTask(Context context, String message, TaskListener listener) {
		this.context = context;
		this.message = message;
		this.listener = listener;
	}

	protected abstract Object request() throws Exception;

	public final void setShowProgress(boolean show) {
		showProgress = show;
	}

	public final void prepare() {
		prepared = true;
		if (listener != null) {
			listener.onStart2();
		}
		if (showProgress) {
			dialog = new LoadingDialog(context, message, this);
			dialog.show();
		}
	}

	public final void executeTask(Void... params) {
		execute(params);
	}

	@Override
	protected final void onPreExecute() {
		if (!prepared) {
			prepare();
		}
	}

	public final void startTask() {
		executeTask();
	}

	@Override
	protected final Object doInBackground(Void... params) {
		try {
			return request();
		} catch (Exception e) {
			error = e;
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (listener != null) {
			listener.onResult(result, error);
		}
	}
}
