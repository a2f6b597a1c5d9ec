/*
 * Base for tasks that fetch data with requestData while a CustomProgressDialog is shown.
 * onPreExecute creates and shows the dialog unless showDialog is off. doInBackground calls
 * requestData, records any exception instead of throwing it, notifies the complete listeners and
 * holds a quick dialog up for a minimum time. onPostExecute then dismisses the dialog, calls
 * postResult and finally the result listeners. Dialog and context are cleared after completion or
 * cancellation, so an instance serves one run.
 */
package com.selvavik.hotel.task;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.http.exception.BadNetworkException;
import com.selvavik.hotel.http.exception.ResponseException;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.webhacker.ExceptionUtil;
import com.selvavik.hotel.widget.CustomProgressDialog;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;

public abstract class AsyncDialogTask<Result> extends BaseTask<Result> {

	/**
	 * Run from onPostExecute with the result and the task; each is removed after its call, so it
	 * fires at most once.
	 */
	private LinkedList<TaskResultListener<Result>> resultListeners;
	/**
	 * Run from doInBackground right after requestData and before the minimum-display wait; each is
	 * removed after use.
	 */
	private LinkedList<ResultCallback<Result>> completeListeners;
	CustomProgressDialog dialog;
	/**
	 * Set when requestData throws and handed to both kinds of listener; null on success.
	 */
	protected Exception exception;

	String message;
	boolean showDialog = true;
	public Context context;
	/**
	 * When false (see keepDialog), onPostExecute leaves the dialog up and doInBackground skips the
	 * minimum wait.
	 */
	boolean dismissOnComplete = true;

	/**
	 * When true and context is an Activity, results are dropped if the activity is finished or has
	 * no window.
	 */
	boolean checkActivity = true;

	boolean cancelable = true;

	/**
	 * All public constructors end here; the byte only sets this overload apart.
	 */
	private AsyncDialogTask(Context ctx, String msg, byte id) {
		context = ctx;
		message = msg;
		cancelable = true;
	}

	public AsyncDialogTask(Context context) {
		this(context, context.getString(R.string.wait_content), (byte) 0);
	}

	public AsyncDialogTask(Context ctx, String msg) {
		this(ctx, msg, (byte) 0);
	}

	public AsyncDialogTask(Context context, boolean flag) {
		this(context, context.getString(R.string.wait_content), (byte) 0);
		showDialog = flag;
	}

	public final void addResultListener(TaskResultListener<Result> cb) {
		if (cb != null) {
			if (resultListeners == null) {
				resultListeners = new LinkedList<TaskResultListener<Result>>();
			}
			resultListeners.add(cb);
		}
	}
	
	public final void addCompleteListener(ResultCallback<Result> cb) {
		if (completeListeners == null) {
			completeListeners = new LinkedList<ResultCallback<Result>>();
		}
		completeListeners.add(cb);
	}

	public final void keepDialog() {
		dismissOnComplete = false;
	}

	public final void disableCancel() {
		cancelable = false;
	}

	public final void setMessage(String msg) {
		message = msg;
	}

	/**
	 * Replaces the dialog, dismissing an old one that is showing, and registers this task as the
	 * new dialog's callback; null is ignored.
	 */
	public final void setDialog(CustomProgressDialog d) {
		if (d != null) {
			if ((dialog != null) && dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (Exception e2) {
				}
			}

			dialog = d;
			dialog.setCallback(this);
		}

	}

	public final CustomProgressDialog getDialog() {
		return dialog;
	}

	/**
	 * Forces showDialog on and posts ShowDialogRunnable through InnmallApp, which creates the
	 * dialog if none exists and shows it with msg.
	 */
	public final void showDialogWithMessage(String msg) {
		showDialog = true;
		InnmallApp.getInstance().post(new ShowDialogRunnable(this, msg));
	}

	/**
	 * Posts HideDialogRunnable, which calls hideBackground on the dialog; does nothing when there
	 * is no dialog.
	 */
	public final void showDialogView() {
		if (dialog != null) {
			InnmallApp.getInstance().post(new HideDialogRunnable(this));
		}
	}

	/**
	 * Posts CompleteDialogRunnable, which calls showBackground on the dialog; does nothing when
	 * there is no dialog.
	 */
	public final void hideDialog() {
		if (dialog != null) {
			InnmallApp.getInstance().post(new CompleteDialogRunnable(this));
		}
	}

	protected abstract Result requestData() throws BadNetworkException, ResponseException, IOException,
			InterruptedException, JSONException;

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			if (dialog == null) {
				dialog = new CustomProgressDialog(context, message, this);
			}

			// Any exception while configuring or showing the dialog is swallowed, so onDialogReady
			// and the task still run.
			try {
				dialog.setCancelable(cancelable);
				if (!TextUtils.isEmpty(message)) {
					dialog.setMessage(message);
				}
				if (!dialog.isShowing()) {
					dialog.show();
				}
			} catch (Exception e2) {

			}
		}
		onDialogReady();
	}

	@Override
	protected final void onPostExecute(Result result) {
		// A cancelled task, or one whose context was already cleared, delivers nothing.
		if (isCancelled() || context == null) {
			return;
		} else {
			if (checkActivity && (context instanceof Activity)) {

				boolean root = false;
				Activity activity = (Activity) context;
				root = activity.isFinishing();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					root = activity.isDestroyed();
				}

				if ((activity == null) || root || (activity.getWindow() == null)) {
					return;
				}

			}
			// Exceptions from postResult or a listener are logged, not rethrown; the listeners
			// after the one that threw are not called.
			try {
				if (dismissOnComplete && ((dialog != null) && dialog.isShowing())) {
					dialog.dismiss();
				}
				postResult(result);
				if (resultListeners != null) {
					for (Iterator<TaskResultListener<Result>> it = resultListeners.iterator(); it.hasNext();) {
						TaskResultListener cb = it.next();
						cb.onTaskComplete(result, this, exception);
						it.remove();
					}
				}
			} catch (Exception e6) {
				if (AppConstants.isDebugMode)
					LogUtil.logError("AsyncDialog", ExceptionUtil.getStackTrace(e6));
				else
					LogUtil.logError("AsyncDialog", e6.toString());
			} finally {
				// Cleared in every case, so a finished task no longer holds the context or its
				// dialog.
				dialog = null;
				context = null;
			}
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// References are dropped without dismissing the dialog.
		dialog = null;
		context = null;
	}

	@Override
	protected final Result doInBackground() {
		long startTime = System.currentTimeMillis();

		Result result = null;
		try {
			result = requestData();
		} catch (Exception e) {
			// The result stays null and the exception is kept for the listeners and subclasses.
			exception = e;
			if (AppConstants.isDebugMode) {
				String stackTrace = ExceptionUtil.getStackTrace(e);
				Log.e("InnmallTask", "======doInBackground error====\n" + stackTrace);
			}
		}
		
		if (completeListeners != null) {
			for (Iterator<ResultCallback<Result>> it = completeListeners.iterator(); it.hasNext();) {
				ResultCallback cb = it.next();
				cb.onResult(result, exception);
				it.remove();
			}
		}
		
		long endTime = System.currentTimeMillis();
		int duration = 1200;
		// keep the dialog on screen for a minimum time
		if (showDialog && dismissOnComplete && dialog != null && (endTime - startTime) < duration) {
			// Applies only to a shown dialog that will be dismissed on completion; an interrupted
			// sleep is ignored.
			try {
				long sleepTime = startTime + (duration - endTime) + 100;
				Thread.sleep(sleepTime);
			} catch (Exception e1) {
			}
		}
		return result;
	}

	/**
	 * Hook on the completion path, after the dialog is dismissed and before the result listeners;
	 * does nothing by default.
	 */
	protected void postResult(Result result) {
	}

	/**
	 * Hook called at the end of onPreExecute, whether or not a dialog was shown.
	 */
	protected void onDialogReady() {

	}

	public final void setShowDialog(boolean show) {
		showDialog = show;
	}

	public final void setCheckActivity(boolean checkA) {
		checkActivity = checkA;
	}

}
