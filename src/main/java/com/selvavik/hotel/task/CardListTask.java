/*
 * Fetches the bound card list and marks each returned binding card as bound before handing the
 * result back.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.protocol.model.CardListResult;
import com.selvavik.hotel.view.R;

/**
 * 获取优惠券列表
 */
public final class CardListTask extends AsyncDialogTask {
	
	public CardListTask(final Context context) {
		super(context, context.getString(R.string.wait_content));
	}

	@Override
	protected final Object requestData() {
		final CardListResult result = ProtocolApi.getBoundCards();
		// A null result or a null binding list is returned as is; otherwise setBind(true) is
		// called on each card in binding.
		if(result != null && result.binding != null) {
			if(result.binding != null) {
				for(final HotelCard card : result.binding) {
					card.setBind(true);
				}
			}
		}
		return result;
	}
}
