package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.model.AdwordsFeedBack;
import com.selvavik.hotel.protocol.ProtocolApi;

/**
 * Sends one feedback record without further handling of the reply.
 */
public final class AdwordsFeedBackTask extends AsyncDialogTask {

	AdwordsFeedBack feedBack;
	
	public AdwordsFeedBackTask(final Context context, final AdwordsFeedBack feedBack) {
		super(context);
		this.feedBack = feedBack;
	}

	@Override
	protected final Object requestData() {
		// Fields go to sendSearchFeedback in this fixed argument order; feedBack must be non-null when the
		// task runs.
		return ProtocolApi.sendSearchFeedback(feedBack.curcity, feedBack.city, feedBack.entry, feedBack.source, feedBack.keyword, feedBack.keywordlist, feedBack.result, feedBack.index, feedBack.uuid);
	}
}
