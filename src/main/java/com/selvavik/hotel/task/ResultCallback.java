/*
 * Callback taking a result and an exception; FeedBackCallback implements it with an empty body.
 */
package com.selvavik.hotel.task;

/**
 * result callback
 */
public interface ResultCallback<Result> {

	public void onResult(Result result, Exception ex);
}
