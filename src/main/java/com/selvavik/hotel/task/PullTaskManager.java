/*
 * Singleton that starts and stops a background polling loop and keeps its latest PullListResult
 * for lookups by subject. scheduleStart and scheduleStop post StartPullRunnable and
 * ResetFlagRunnable after 100 and 500 ms; these set the running flag that PullLoopTask checks. The
 * loop writes pullResult under this object's lock, and the take and peek methods read it under the
 * same lock.
 */
package com.selvavik.hotel.task;

import android.text.TextUtils;

import com.selvavik.hotel.model.PullModel;
import com.selvavik.hotel.protocol.model.PullListResult;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.view.InnmallApp;

import java.util.concurrent.atomic.AtomicBoolean;

import de.greenrobot.event.EventBus;

/**
 * 轮询管理
 */
public final class PullTaskManager {

	PullLoopTask pullTask;
	/**
	 * Read by PullLoopTask's thread and set by the two runnables; AtomicBoolean keeps each change
	 * visible across threads.
	 */
	AtomicBoolean running = new AtomicBoolean(false);
	private Runnable resetRunnable = new ResetFlagRunnable(this);
	private Runnable startRunnable = new StartPullRunnable(this);

	PullListResult pullResult;

	private static PullTaskManager instance;

	private PullTaskManager() {}

	public static PullTaskManager getInstance() {
		if (instance == null) {
			instance = new PullTaskManager();
		}
		return instance;
	}

	/**
	 * 开始轮询
	 */
	public final void scheduleStart() {
		// Any reset or start still queued on the main handler is removed so it cannot fire after
		// this request.
		InnmallApp.getInstance().getMainHandler().removeCallbacks(resetRunnable);
		InnmallApp.getInstance().getMainHandler().removeCallbacks(startRunnable);
		InnmallApp.getInstance().postDelayed(startRunnable, 100);
	}

	/**
	 * 停止轮询
	 */
	public final void scheduleStop() {
		// Only a queued start is cancelled; the loop sees the cleared flag at its next check,
		// after its current 30 s sleep.
		InnmallApp.getInstance().getMainHandler().removeCallbacks(startRunnable);
		InnmallApp.getInstance().postDelayed(resetRunnable, 500);
	}
	
	/**
	 * 获取Pull数据
	 */
	public final PullModel takePullModel(final String subject) {
		synchronized (this) {
			// A null pullResult, or items for which sizeOf gives 0 or less, yields null.
			if(pullResult == null || CommonUtils.sizeOf(pullResult.getItems()) <= 0) {
				return null;
			}
			final int size = pullResult.getItems().size();
			// Only the first item with an equal subject is taken; for example, items [A, B, A] and
			// subject A leave [B, A]. TextUtils.equals lets a null subject match items whose
			// subject is null.
			for(int i = 0; i < size; i++) {
				if(TextUtils.equals(subject, pullResult.getItems().get(i).getSubject())) {
					final PullModel pullModel = pullResult.getItems().remove(i);
					// The shortened list is posted again, still under the lock, so subscribers see
					// the removal.
					postPullResult();
					return pullModel;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the first item with an equal subject without removing it or posting anything.
	 */
	public final PullModel peekPullModel(final String subject) {
		synchronized (this) {
			if(pullResult == null || CommonUtils.sizeOf(pullResult.getItems()) <= 0) {
				return null;
			}
			final int size = pullResult.getItems().size();
			for(int i = 0; i < size; i++) {
				if(TextUtils.equals(subject, pullResult.getItems().get(i).getSubject())) {
					return pullResult.getItems().get(i);
				}
			}
		}
		return null;
	}

	final void postPullResult() {
		final PullListEvent event = new PullListEvent();
		// The event holds the same pullResult object, so later removals by takePullModel change
		// what subscribers already hold.
		event.result = pullResult;
		EventBus.getDefault().post(event);
	}


}
