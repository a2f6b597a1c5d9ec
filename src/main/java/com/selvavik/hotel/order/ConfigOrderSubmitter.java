/*
 * Drives a configured order through validation and submission. runOrderTask fetches order details,
 * and OrderResultCallback handles the result: it updates the order, then hands the parameters to
 * the caller's ParamSelectListener, starts a login, or calls submitOrder. submitOrder registers
 * the submitter on the default EventBus and may run a credit-card check first. requestVerifyOrder
 * then sends a verify request built from the order plus the login parameters. While the submitter
 * is registered, an OrderEvent restarts the cycle through onEventMainThread. Several callbacks
 * unregister it when validation fails or a final result arrives.
 */
package com.selvavik.hotel.order;

import android.app.Activity;
import android.text.TextUtils;

import com.selvavik.hotel.data2.OrderEvent;
import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.task.OrderDetailTask;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.widget.CustomProgressDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import java.util.HashMap;

/**
 * 订单提交，包含验证，登录，提交，结果处理等步骤
 */
public final class ConfigOrderSubmitter {

	int retryCount;
	Hotel hotel;
	Order order;
	Activity activity;
	HotelDetailResult.Room room;

	/**
	 * When non-null, OrderResultCallback passes successful validation parameters here instead of
	 * logging in or submitting itself.
	 */
	ParamSelectListener callback;
	/**
	 * Extra completion listener added to the detail task in runOrderTask; when null, none is
	 * added.
	 */
	ResultCallback<ActionParam> listener;

	/**
	 * 构造函数，不带回调
	 * 
	 * @param activity
	 *            activity
	 * @param order
	 *            订单
	 * @param hotel
	 *            酒店
	 * @param room
	 *            房型
	 */
	public ConfigOrderSubmitter(Activity activity, Order order, Hotel hotel, HotelDetailResult.Room room) {
		this(activity, order, hotel, room, null, null);
	}

	/**
	 * 构造函数<br>
	 * callback 不为空时，验证结果交给回调处理
	 * 
	 * @param activity
	 *            activity
	 * @param order
	 *            订单
	 * @param hotel
	 *            酒店
	 * @param room
	 *            房型
	 * @param callback
	 *            回调
	 * @param listener
	 *            任务完成回调
	 */
	@SuppressWarnings("unchecked")
	public ConfigOrderSubmitter(Activity activity, Order order, Hotel hotel, HotelDetailResult.Room room, ParamSelectListener callback, @SuppressWarnings("rawtypes") ResultCallback listener) {
		this.hotel = hotel;
		this.order = order;
		this.activity = activity;
		this.room = room;
		this.callback = callback;
		this.listener = listener;
	}

	/**
	 * 收到事件后重新开始验证
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(OrderEvent event) {
		// EventBus calls this on the main thread only while this submitter is registered, which
		// happens in submitOrder. An OrderEvent repeats validation from the start.
		runOrderTask();
	}

	/**
	 * 开始一次验证
	 */
	public void runOrderTask() {
		OrderDetailTask task = new OrderDetailTask(activity, order);
		// The dialog is kept so later steps can reuse it through task.getDialog(), as
		// OrderResultCallback does when it submits or logs in.
		task.keepDialog();
		// SessionSaveCallback stores the bind-channel rule and the first session value from a
		// successful result.
		task.addCompleteListener(new SessionSaveCallback(this));
		if (listener != null) {
			task.addCompleteListener(listener);
		}
		task.addResultListener(new OrderResultCallback(this));
		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * 提交一个订单
	 * 
	 * @param param
	 *            登录获取的参数
	 * @param dialog
	 *            过渡进度条
	 */
	public void submitOrder(ActionParam param, CustomProgressDialog dialog) {
		try {
			// The isRegistered guard prevents a second registration when submitOrder is reached
			// again, for example after a login or an OrderEvent retry. A registration error is
			// only logged.
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
		} catch (EventBusException e) {
			LogUtil.logError("order", "EventBus register again error");
		}

		int bindChannel = TypeUtils.getBindChannel(HotelUtils.getPrefix(hotel.getHid()));

		// 需要信用卡时，先验证信用卡
		String use_creditcard = CommonUtils.getMapString(param.getParamMap(), "use_creditcard");
		// Both "1" and "2" trigger the card check. CreditCardCallback goes on to
		// requestVerifyOrder only if the check returns true.
		if (TextUtils.equals("1", use_creditcard) || TextUtils.equals("2", use_creditcard)) {
			CreditCardCheckTask creditTask = new CreditCardCheckTask(activity, param, hotel);
			creditTask.setDialog(dialog);
			creditTask.setMessage("正在获取信用卡信息...");
			creditTask.keepDialog();
			creditTask.addResultListener(new CreditCardCallback(this, param));
			TaskExecutor.getInstance().execute(creditTask);
			return;
		}

		// 继续提交
		requestVerifyOrder(param, dialog, new OrderConfirmResultHandler(this, param));
	}

	/**
	 * 验证订单
	 * 
	 * @param param
	 *            登录获取的参数
	 * @param dialog
	 *            过渡进度条
	 * @param resultListener
	 *            验证结果回调
	 */
	public void requestVerifyOrder(ActionParam param, CustomProgressDialog dialog, OrderResultListener resultListener) {
		String verifyAction = "verify_order";
		// Loginless bookings use their own verify action; every other booking type uses
		// verify_order.
		if (order.getBookingType() == Order.BOOKTYPE_CONFIG_LOGINLESS) {
			verifyAction = "verify_order_loginless";
		}
		HttpTask verifyTask = HttpTask.createWithKey(activity, verifyAction, TypeUtils.getBindChannel(hotel.getGroupId()));
		verifyTask.setDialog(dialog);

		// 准备验证订单需要用到的参数
		HashMap<String, Object> checkoutParams = new HashMap<String, Object>();
		checkoutParams.put("hotelid", order.getWebHotelId());
		checkoutParams.put("checkin", order.getCheckIn());
		checkoutParams.put("checkout", order.getCheckOut());
		// The room count is sent as a string, not a number.
		checkoutParams.put("roomcount", String.valueOf(order.getRoomNum()));
		checkoutParams.put("hotelname", order.getHotelName());
		checkoutParams.put("roomtypename", order.getRoomTypeName());
		// 合并登录获取的参数
		if (param != null) {
			if (param.getParams() != null) {
				// putAll runs after the order fields, so login parameters with the same keys, such
				// as hotelid, override the values taken from the order.
				checkoutParams.putAll(param.getParamMap());
			}
		}
		// 默认使用优惠券
		if (!checkoutParams.containsKey("selectCoupon")) {
			checkoutParams.put("selectCoupon", "1");
			param.put("selectCoupon", "1");
		}

		verifyTask.mergeParams(checkoutParams);
		// UserRankCallback receives the raw callback. PriceQueryCallback receives completion,
		// together with the caller's result listener and the exact map that was sent.
		verifyTask.setCallback(new UserRankCallback(this));
		verifyTask.setCompletionListener(new PriceQueryCallback(this, resultListener, checkoutParams));
		TaskExecutor.getInstance().execute(verifyTask);
	}
}
