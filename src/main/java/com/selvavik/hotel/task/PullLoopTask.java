/*
 * Polls ProtocolApi.getPullList every 30 s on a background thread while the owner's running flag
 * is set. Each stat-1 reply is stored in owner.pullResult under the owner's lock and then posted.
 * Request errors are logged and the loop goes on; the task result is always null.
 */
package com.selvavik.hotel.task;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.protocol.model.PullListResult;
import com.selvavik.hotel.utility.LogUtil;

final class PullLoopTask extends BaseTask {
	
	final PullTaskManager owner;

	PullLoopTask(final PullTaskManager owner) {
		super();
		this.owner = owner;
	}

	private PullListResult pollPulls() {
		PullListResult pullList;
		while (owner.running.get()) {
			try {
				pullList = ProtocolApi.getPullList();
				if(pullList != null && pullList.getStat() == 1) {
					synchronized (owner) {
						owner.pullResult = pullList;
					}
					owner.postPullResult();
				}
			} catch (final Exception e) {
				LogUtil.logError("PullTaskManager", e.toString());
			}
			try {
				// An interrupt during this sleep is ignored and polling continues.
				Thread.sleep(30000);
			} catch (InterruptedException e) {
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(final Object result) {
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final Object doInBackground() {
		return pollPulls();
	}
}
