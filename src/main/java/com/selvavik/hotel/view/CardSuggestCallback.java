/*
 * Handles the result of the card suggestion request. On success it stores the suggestion on the
 * activity, drops the cards that lack a stored username or password, and refreshes the list.
 * Otherwise it shows an error message.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.CardSuggest;
import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.CommonUtils;

import java.util.Iterator;

final class CardSuggestCallback implements TaskResultListener {
	final OneClickBindCardActivity activity;

	CardSuggestCallback(OneClickBindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTaskComplete(Object result, AsyncDialogTask task, Exception error) {
		CardSuggest data = (CardSuggest) result;
		if (data != null) {
			if (data.getStat() == 1) {
				this.activity.showContent();
				// Assigned before filtering and refreshing, so the adapter and any later bind run
				// see the same trimmed list.
				this.activity.suggest = data;
				if (!(this.activity.suggest == null || CommonUtils.sizeOf(this.activity.suggest.canbinding) <= 0)) {
					// keep only cards that have stored credentials
					Iterator<HotelCard> it = this.activity.suggest.canbinding.iterator();
					while (it.hasNext()) {
						HotelCard card = it.next();
						if (card.getUserinfo() == null || TextUtils.isEmpty(card.getUserinfo().un) || TextUtils.isEmpty(card.getUserinfo().pd)) {
							it.remove();
						}
					}
				}
				this.activity.updateCardList();
				return;
			}
			// A reply with any status other than 1 shows the server's message, and a null result
			// shows the exception handler's text.
			this.activity.showError(data.getMsg());
			return;
		}
		this.activity.showError(ExceptionHandler.handleException(this.activity, error, false));
	}
}
