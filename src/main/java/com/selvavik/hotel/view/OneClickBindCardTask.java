/*
 * Binds each suggested card that has stored credentials, one after another, then reports the
 * outcome. For each card it asks the brand's bind channel for user info with the stored username
 * and password and, when that returns code 1, queries the bound card through BindCardTask. A card
 * counts as bound only if that query reports status 1. Bound cards move from the activity's
 * canbinding list into boundCards, so postResult can count both what succeeded and what is left.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.BindCardTask;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.widget.CustomAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class OneClickBindCardTask extends AsyncDialogTask {
	/**
	 * Cards bound during this run; 5 is only the initial capacity.
	 */
	ArrayList<HotelCard> boundCards = new ArrayList<HotelCard>(5);
	final OneClickBindCardActivity activity;

	@Override
	protected final Object requestData() {
		return bindCards();
	}

	@Override
	protected final void postResult(Object result) {
		this.activity.updateCardList();
		CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
		StringBuilder contentText = new StringBuilder();
		if (CommonUtils.sizeOf(this.boundCards) > 0) {
			// For example, with 2 cards bound and 3 left the dialog reports both counts on two
			// lines; with none bound it shows only the retry text.
			contentText.append("成功绑定").append(this.boundCards.size()).append("张会员卡");
			if (!(this.activity.suggest == null || CommonUtils.sizeOf(this.activity.suggest.canbinding) <= 0)) {
				if (contentText.length() > 0) {
					contentText.append("\n");
				}
				contentText.append("还有").append(this.activity.suggest.canbinding.size()).append("张会员卡可以绑定，您可以继续一键绑定~");
			}
		} else {
			contentText.append("绑定失败，您可以尝试重新绑定~");
		}
		dialog.setContentText(contentText.toString());
		dialog.show();
	}

	public OneClickBindCardTask(OneClickBindCardActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	private Void bindCards() {
		if (!(this.activity.suggest == null || CommonUtils.sizeOf(this.activity.suggest.canbinding) <= 0)) {
			Iterator<HotelCard> it = this.activity.suggest.canbinding.iterator();
			while (it.hasNext()) {
				// Cancellation is checked before each card, so cards bound earlier stay bound and
				// stay out of canbinding.
				if (isCancelled()) {
					break;
				}
				HotelCard card = it.next();
				if (!(card.getUserinfo() == null || TextUtils.isEmpty(card.getUserinfo().un) || TextUtils.isEmpty(card.getUserinfo().pd))) {
					showDialogWithMessage(CommonUtils.concatToString(new Object[]{"正在绑定", card.getBrandName()}));
					try {
						String brandId = card.getBrandType();
						// fetch the user's info from the brand with the stored credentials
						HashMap<String, Object> params = new HashMap<String, Object>(2);
						params.put("from", "bindcard");
						params.put("username", card.getUserinfo().un);
						params.put("passwd", card.getUserinfo().pd);
						HttpTask httpTask = HttpTask.createWithKey(this.activity, "get_userinfo", TypeUtils.getBindChannel(brandId));
						httpTask.setSilent(true);
						httpTask.addParams(params);
						httpTask.setShowDialog(false);
						httpTask.executeTask();
						if (httpTask.getResultCode() == 1) {
							HotelCard cardResult = new BindCardTask(this.activity, brandId, "正在绑定会员卡...").queryBoundCard();
							if (cardResult != null && cardResult.getStat() == 1) {
								this.boundCards.add(card);
								// Removing through the iterator keeps the ongoing loop valid while
								// the card leaves the list that the adapter shows.
								it.remove();
								this.activity.handler.sendEmptyMessage(0);
							}
						}
					} catch (Exception e) {
						// A failure on one card is only logged, and the loop goes on to the next
						// card.
						LogUtil.logError("OneClickBindCard", (card != null ? card.getBrandName() : "") + e.toString());
					}
				}
			}
		}
		return null;
	}
}
