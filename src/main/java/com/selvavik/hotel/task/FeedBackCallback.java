/*
 * Completion callback for AdwordsFeedBackSender whose onResult does nothing, so results and
 * exceptions from feedback tasks are dropped.
 */
package com.selvavik.hotel.task;

final class FeedBackCallback implements ResultCallback {
	
	final AdwordsFeedBackSender owner;

	FeedBackCallback(final AdwordsFeedBackSender owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onResult(final Object result, final Exception ex) {
	
	}
}
