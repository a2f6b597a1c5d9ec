/*
 * EventBus message carrying PullTaskManager's current PullListResult, sent by postPullResult.
 */
package com.selvavik.hotel.task;

import com.selvavik.hotel.protocol.model.PullListResult;

public final class PullListEvent {
	
	public PullListResult result;
}
