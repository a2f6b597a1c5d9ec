/*
 * Turns the price query response into an order ready for confirmation for ConfigOrderSubmitter.
 * With code 1 the response either asks for login, so the order task is retried once, or lacks
 * price_total, which is reported as a failure. Otherwise it fills the shared owner.order with
 * price, guest, room, rank and coupon data and then builds the form groups. The submitter's extra
 * parameters merged with the response go to the OrderResultListener. Any other code shows the
 * server error, reports failure, and may start a follow-up gift request.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.model.Coupon;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.ErrorToast;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.HttpTaskCallback;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

final class PriceQueryCallback
	implements HttpTaskCallback
{
	/**
	 * These are the submitter's request parameters; they seed the merged map and are reused for
	 * the gift request.
	 */
	final HashMap extraParams;
	final OrderResultListener listener;
	final ConfigOrderSubmitter owner;

	PriceQueryCallback(ConfigOrderSubmitter owner, OrderResultListener listener, HashMap extraParams)
	{
		this.owner = owner;
		this.listener = listener;
		this.extraParams = extraParams;
	}

	@Override
	public final void onResult(Map<String, Object> result, AsyncDialogTask task, int code, String message)
	{
		if ((code == 1) && (result != null))
		{
			if (TextUtils.equals(CommonUtils.getMapString(result, "ErrorAction"), "login"))
			{
				// retry the order task once after a login request, then reset the counter
				if (this.owner.retryCount++ <= 0)
					this.owner.runOrderTask();
				else
					this.owner.retryCount = 0;
			}
			else if (!result.containsKey("price_total"))
			{
				ToastUtil.makeToast(this.owner.activity, "获取价格失败，请稍后重试~", ToastUtil.lengthShort).show();
				if (this.listener != null)
					this.listener.onOrderResult(this.owner.order, this.owner.hotel, (HashMap)result, false);
			}
			else
			{
				// Response values are put after extraParams, so the server's value wins on a
				// duplicate key.
				HashMap params = new HashMap(15);
				params.putAll(this.extraParams);
				params.putAll(result);
				if (result.containsKey("price_total"))
				{
					this.owner.order.setTotalPrice(result.get("price_total").toString());
					this.owner.order.setOriTotalPrice(this.owner.order.getTotalPrice());
				}
				if (result.containsKey("session.guestname"))
					this.owner.order.setGuestName((String)result.get("session.guestname"));
				if (result.containsKey("session.mobile"))
					this.owner.order.setGuestPhone(result.get("session.mobile").toString());
				// The guest name falls back from the response to the session's session.name, then
				// to the saved setting but only when logged in. The phone falls back the same way
				// without the login check.
				if (TextUtils.isEmpty(this.owner.order.getGuestName()))
					this.owner.order.setGuestName(WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(this.owner.hotel.getGroupId())).get("session.name"));
				if ((TextUtils.isEmpty(this.owner.order.getGuestName())) && (AppConstants.isLoggedIn()))
					this.owner.order.setGuestName(PrefsUtil.getSetting(InnmallApp.getInstance(), "name", ""));
				if (TextUtils.isEmpty(this.owner.order.getGuestPhone()))
					this.owner.order.setGuestPhone(WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(this.owner.hotel.getGroupId())).get("session.mobile"));
				if (TextUtils.isEmpty(this.owner.order.getGuestPhone()))
					this.owner.order.setGuestPhone(PrefsUtil.getSetting(InnmallApp.getInstance(), "mobile", ""));
				if (result.containsKey("session.userrank"))
					this.owner.order.setUserRank(result.get("session.userrank").toString());
				if (TextUtils.isEmpty(this.owner.order.getUserRank()))
					this.owner.order.setUserRank(WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(this.owner.hotel.getGroupId())).get("session.userrank"));
				// The real check-in contact defaults to the guest values resolved just above, so
				// it must come after those fallbacks.
				if (TextUtils.isEmpty(this.owner.order.getRealCheckName()))
					this.owner.order.setRealCheckName(this.owner.order.getGuestName());
				if (TextUtils.isEmpty(this.owner.order.getRealCheckPhone()))
					this.owner.order.setRealCheckPhone(this.owner.order.getGuestPhone());
				// A count that cannot be parsed is ignored, and the room value already on the
				// order stays as it was.
				if (result.containsKey("roomcount"))
				{
					try
					{
						this.owner.order.setRoomNum(Integer.parseInt(result.get("roomcount").toString()));
					}
					catch (Exception e)
					{
					}
				}
				if (result.containsKey("roomNum"))
				{
					try
					{
						this.owner.order.setRoomMaxNum(Integer.parseInt(result.get("roomNum").toString()));
					}
					catch (Exception e)
					{
					}
				}
				if (result.containsKey("ifCustomer"))
				{
					try
					{
						this.owner.order.setIfCustomer(Integer.parseInt(result.get("ifCustomer").toString()));
					}
					catch (Exception e)
					{
					}
				}
				// The coupon is cleared first, so a coupon from an earlier query never survives;
				// it is rebuilt only when canUseCoupon is "true" or "1".
				this.owner.order.setCouponEngine(null);
				if (result.containsKey("canUseCoupon"))
				{
					String canUseCoupon = result.get("canUseCoupon").toString();
					if ((TextUtils.equals(canUseCoupon, "true")) || (TextUtils.equals("1", canUseCoupon)))
					{
						Coupon coupon = new Coupon();
						if (result.containsKey("hint"))
							coupon.setHint(result.get("hint").toString());
						if (result.containsKey("cashAmount"))
							coupon.setCashAmount(result.get("cashAmount").toString());
						if (result.containsKey("couponType"))
							coupon.setConponType(result.get("couponType").toString());
						if (result.containsKey("hint_abbr"))
							coupon.setHint_abbr(result.get("hint_abbr").toString());
						this.owner.order.setCouponEngine(coupon);
					}
				}
				else
				{
					// Without canUseCoupon, any selectCoupon flag is dropped from the params
					// passed on.
					params.remove("selectCoupon");
				}
				if (this.owner.order.getCouponEngine() != null)
				{
					// A missing selectCoupon counts as selected, because the fallback compared
					// against is "1".
					String couponType = this.owner.order.getCouponEngine().getConponType();
					// a selected coupon with a cash amount lowers the total, except for cash-back coupons
					if ((TextUtils.equals("1", params.containsKey("selectCoupon") ? params.get("selectCoupon").toString() : "1"))
							&& (!TextUtils.isEmpty(this.owner.order.getCouponEngine().getCashAmount()))
							&& (!TextUtils.equals(couponType, "返现劵")))
					{
						try
						{
							// The result is truncated to an int and floored at zero. A total of
							// "199.5" with a cash amount of "20" gives 179, and an amount of "300"
							// gives 0.
							int price = Math.max(0, (int)(Float.parseFloat(this.owner.order.getTotalPrice()) - Float.parseFloat(this.owner.order.getCouponEngine().getCashAmount())));
							if (price >= 0)
								this.owner.order.setTotalPrice(String.valueOf(price));
						}
						catch (Exception e)
						{
						}
					}
				}
				// The currency sign is added only once; a total that already contains it is left
				// unchanged.
				if ((!TextUtils.isEmpty(this.owner.order.getTotalPrice())) && (!this.owner.order.getTotalPrice().contains("￥")))
					this.owner.order.setTotalPrice("￥" + this.owner.order.getTotalPrice());
				this.owner.order.setChannelDesc(this.owner.hotel.getBrand());
				OrderFormBuilder.fillOrderFormGroups(this.owner.order, params);
				if (this.listener != null)
					this.listener.onOrderResult(this.owner.order, this.owner.hotel, params, true);
			}
		}
		else
		{
			// The result may be null here, when the code is 1 but no map came back, and it is
			// passed on to the listener as it is.
			ErrorToast.showError(this.owner.activity, message, result);
			if (this.listener != null)
				this.listener.onOrderResult(this.owner.order, this.owner.hotel, (HashMap)result, false);
			// When innmallAction is "get77", a gift request runs on TaskExecutor with the original
			// extra parameters and a listener that ignores its result.
			if (TextUtils.equals(CommonUtils.getMapString(result, "innmallAction"), "get77"))
			{
				HttpTask giftTask = HttpTask.create(this.owner.activity, "app_getgift77_withui", TypeUtils.getBindChannel(this.owner.hotel.getGroupId()));
				giftTask.addParams(this.extraParams);
				giftTask.addResultListener(new EmptyTaskCallback(this));
				TaskExecutor.getInstance().execute(giftTask);
			}
		}
	}
}
