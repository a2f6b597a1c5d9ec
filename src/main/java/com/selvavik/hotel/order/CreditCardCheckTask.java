/*
 * Runs in the background behind a dialog, through requestData, to make sure the order's parameters
 * carry credit card fields when the booking needs them. The use_creditcard parameter picks the
 * path: any value other than "1" or "2" passes at once, "1" attaches a card if one is found, and
 * "2" requires a complete card or else starts a server binding task and fetches the card again. A
 * card is read first from the kflqsetting preferences and then from ProtocolApi for the hotel's
 * bind channel. A card that is found is copied into the ActionParam and saved through PrefsUtil.
 */
package com.selvavik.hotel.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.CreditCard;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.TypeUtils;

public final class CreditCardCheckTask extends AsyncDialogTask
{
	ActionParam actionParam;
	Hotel hotel;

	public CreditCardCheckTask(Context context, ActionParam actionParam, Hotel hotel)
	{
		super(context);
		this.actionParam = actionParam;
		this.hotel = hotel;
	}

	private Boolean checkCreditCard()
	{
		CreditCard card = null;
		// The bind channel comes from the prefix of the hotel id, and it drives both the server
		// card lookup (as hex) and the binding task.
		int channel = TypeUtils.getBindChannel(HotelUtils.getPrefix(this.hotel.getHid()));
		String useCreditCard = CommonUtils.getMapString(this.actionParam.getParamMap(), "use_creditcard");
		Boolean result;
		if (!TextUtils.equals("1", useCreditCard) && !TextUtils.equals("2", useCreditCard))
		{
			result = true;
		}
		else
		{
			// try the locally stored card first, then the one bound on the server
			SharedPreferences preferences = InnmallApp.getInstance().getSharedPreferences("kflqsetting", Context.MODE_PRIVATE);
			String cardType = preferences.getString("creditCardType", "");
			// A local card is built only when all four stored fields are non-empty; if any one is
			// missing, card stays null and the server lookup runs.
			if (!TextUtils.isEmpty(cardType))
			{
				String cardNumber = preferences.getString("creditCardNumber", "");
				if (!TextUtils.isEmpty(cardNumber))
				{
					String expireYear = preferences.getString("expireYear", "");
					if (!TextUtils.isEmpty(expireYear))
					{
						String expireMonth = preferences.getString("expireMonth", "");
						if (!TextUtils.isEmpty(expireMonth))
						{
							card = new CreditCard();
							card.cardno = cardNumber;
							card.emonth = expireMonth;
							card.eyear = expireYear;
							card.issuer = cardType;
						}
					}
				}
			}
			// Lookup failures are swallowed and leave card null, so in mode "1" nothing is
			// attached but the check still passes.
			if (card == null)
			{
				try
				{
					card = ProtocolApi.getCreditCard(TypeUtils.intToHex(channel));
				}
				catch (Exception e)
				{
				}
			}
			if (TextUtils.equals("2", useCreditCard))
			{
				// In mode "2" an incomplete card starts the binding flow on this task's dialog,
				// with the order parameters passed along; any result code other than 1 ends the
				// check with false.
				if ((card == null) || (TextUtils.isEmpty(card.cardno)) || (TextUtils.isEmpty(card.issuer)) || (TextUtils.isEmpty(card.eyear)) || (TextUtils.isEmpty(card.emonth)))
				{
					try
					{
						InnmallApp.getInstance().showToast("请填写信用卡信息~");
						HttpTask bindTask = HttpTask.create(this.context, "bindingcreditwithui", channel);
						bindTask.prepare();
						bindTask.setDialog(getDialog());
						bindTask.addParams(this.actionParam.getParamMap());
						bindTask.executeTask();
						if (bindTask.getResultCode() != 1)
						{
							if (bindTask.getResultCode() != 200)
							{
								InnmallApp.getInstance().showToast("缺少信用卡信息无法预订~");
								return false;
							}
							return false;
						}
						// After a successful bind the card is fetched again, and it must exist
						// with stat 1 or the booking is refused.
						card = ProtocolApi.getCreditCard(TypeUtils.intToHex(channel));
						if (card == null)
						{
							InnmallApp.getInstance().showToast("缺少信用卡信息无法预订~");
							return false;
						}
						if (card.getStat() != 1)
						{
							InnmallApp.getInstance().showToast("缺少信用卡信息无法预订~");
							return false;
						}
					}
					catch (Exception e)
					{
						InnmallApp.getInstance().showToast(ExceptionHandler.handleException(InnmallApp.getInstance(), e, this.context.getString(R.string.wrong_msg), false));
						return false;
					}
				}
				// This is checked again because the re-fetched card may still lack a field.
				if ((card == null) || (TextUtils.isEmpty(card.cardno)) || (TextUtils.isEmpty(card.issuer)) || (TextUtils.isEmpty(card.eyear)) || (TextUtils.isEmpty(card.emonth)))
				{
					InnmallApp.getInstance().showToast("缺少信用卡信息无法预订~");
					return false;
				}
			}
			// Mode "1" can arrive here with a null card; then the copy and the save are skipped
			// and the check still returns true.
			if (card != null)
			{
				this.actionParam.put("creditCardType", card.issuer);
				this.actionParam.put("creditCardNumber", card.cardno);
				this.actionParam.put("expireYear", card.eyear);
				this.actionParam.put("expireMonth", card.emonth);
				PrefsUtil.saveCreditCard(card);
			}
			result = true;
		}
		return result;
	}

	@Override
	protected final Object requestData()
	{
		return checkCreditCard();
	}
}
