/*
 * Background task that fetches one 20-item page of a hotel's comments through ProtocolApi, using
 * the page index it was built with. In postResult it restores the content view and shows a
 * bad-network error with a retry button when the fetch failed. onDialogReady switches to the
 * loaded state for the first page only.
 */
package com.selvavik.hotel.view.comment;

import android.content.Context;

import com.selvavik.hotel.model.CommentInfo;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.view.R;

public final class CommentListTask extends AsyncDialogTask {
	final CommentActivity activity;
	private String hotelId;
	private int pageIndex = 0;

	public CommentListTask(CommentActivity activity, Context context, String hotelId, int pageIndex) {
		super(context);
		this.activity = activity;
		this.hotelId = hotelId;
		this.pageIndex = pageIndex;
	}

	private CommentInfo loadComments() {
		CommentInfo info = null;
		try {
			// Any exception leaves info null, which postResult reports as a network error.
			info = ProtocolApi.getHotelComments(hotelId, String.valueOf(this.pageIndex), "20");
		} catch (Exception e) {
		}
		return info;
	}

	@Override
	protected final Object requestData() {
		return loadComments();
	}

	@Override
	protected final void postResult(Object obj) {
		CommentInfo commentInfo = (CommentInfo) obj;
		this.activity.showContent();
		// A null reply and a stat other than 1 are both shown as bad_network; retry calls
		// startLoading again.
		if (commentInfo == null || commentInfo.getStat() != 1) {
			this.activity.showErrorView(this.activity.getString(R.string.bad_network), new CommentRetryClickListener(this.activity));
		}

	}

	@Override
	protected final void onDialogReady() {
		// Only page 0, and only when the activity's loadMode is 1, calls showLoadedState.
		if ((this.pageIndex == 0) && (this.activity.loadMode == 1)) {
			this.activity.showLoadedState();
		}
	}
}
