/*
 * Starts booking a room from hotel detail data. startBooking copies hotel and room fields into the
 * shared Order, then acts on the booking status: status 2 offers phone numbers to dial, and status
 * 1 books, possibly after an agreement-price notice. Booking usually runs
 * ConfigOrderSubmitter.runOrderTask with a BookingParamCallback, which passes the validated
 * parameters back to startBookingByType. That method picks one of four routes: logged-in
 * submission, loginless submission, a login session, or the coin/API route through OrderSubmitter.
 * The same Order instance is changed along the whole path.
 */
package com.selvavik.hotel.order;

import android.app.Activity;
import android.text.TextUtils;

import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.KeyValueModel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.webhacker.LoginSession;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 酒店订单生成
 */
public final class HotelOrderFlow {
	Order order;
	Hotel hotel;
	Activity activity;

	public HotelOrderFlow(Order order, Hotel hotel, Activity activity) {
		super();
		this.order = order;
		this.hotel = hotel;
		this.activity = activity;
	}

	public final void startBooking(HotelDetailResult.Room room) {
		EventLogger.onEvent("hoteldetailorder");
		// The event is logged before this check, so it is recorded even when there is no room or
		// booking and nothing else happens.
		if (room == null || room.getBooking() == null) {
			return;
		}
		// 订单信息
		order.setPerson(1);
		// The person count defaults to 1 and the payment text is fixed here.
		order.setPayment("到店付款");
		order.setHid(hotel.getHid());
		order.setHotelName(hotel.getName());
		order.setHotelTel(hotel.getPhone());
		order.setHotelAddress(hotel.getAddress());
		order.setHotelBrand(hotel.getBrand());
		order.setLat(hotel.getLat());
		order.setLnt(hotel.getLnt());
		// Both room type fields start as the booking's room id. OrderResultCallback may later
		// replace roomType with the server's roomtype or roomId.
		order.setRoomType(room.getBooking().getRoomId());
		order.setInternalRoomType(room.getBooking().getRoomId());
		order.setRoomTypeName(room.getRoomName());
		order.setRatePlanId(room.getBooking().getRatePlanId());
		order.setChannelDesc(hotel.getBrand());
		// Coins are usable only when the room has a description, the description has an activity
		// tag, and that tag's canUsed flag is set.
		order.setUseCoin(room.getDescription() != null && room.getDescription().getActivitytag() != null
				&& room.getDescription().getActivitytag().canUsed);
		HotelDetailResult.RoomBooking booking = room.getBooking();
		if (booking == null) {
			return;
		}
		// Only statuses 2 and 1 are handled. Any other status leaves the order filled in and does
		// nothing more.
		int status = booking.getStatus();
		if (status == 2) {// 电话预订
			ArrayList<KeyValueModel> tels = booking.getTels();
			// With several numbers, a chooser lists each key, and TelephoneDialClickListener dials
			// the value at the tapped index. A single number is dialed directly. With no numbers,
			// nothing happens.
			if (CommonUtils.sizeOf(tels) > 1) {
				CustomAlertDialog dialog = new CustomAlertDialog(activity);
				String[] items = new String[tels.size()];
				int i = 0;
				for (KeyValueModel model : tels) {
					items[i] = model.getKey();
					i++;
				}
				dialog.setItems(items, new TelephoneDialClickListener(this, tels));
				dialog.setTitle("拨打电话");
				dialog.show();
			} else if (CommonUtils.sizeOf(tels) == 1) {
				KeyValueModel model = tels.get(0);
				if (model != null) {
					ViewUtility.openDialer(activity, model.getValue());
				}
			}
		} else if (status == 1) {
			// 协议价，弹出协议价提示
			if (TextUtils.equals("YES", booking.getIsAgreement()) && !TextUtils.isEmpty(booking.getPriceGrade())) {
				CustomAlertDialog dialog = new CustomAlertDialog(activity);
				dialog.setContentText("您使用" + booking.getPriceGrade() + "公司协议价格预订，到酒店办理入住，前台可能会要求您提供公司相关信息（邮件、工牌、名片），无法提供将不能使用协议价格办理入住");
				dialog.setPositiveButton("取消", new CancelDialClickListener(this));
				dialog.setNegativeButton("知道了", new ConfirmBookingClickListener(this, room, booking));
				dialog.show();
			}
			// 可用金币且未启用引擎时，走金币预订
			else if (order.isUseCoin() && !room.getDescription().getActivitytag().useEngine) {
				startCoinBooking(room);
			} else {
				startBookingTask(room, booking);
			}
		}
	}

	void startBookingTask(HotelDetailResult.Room room, HotelDetailResult.RoomBooking booking) {
		// BookingParamCallback receives the validated parameters, so OrderResultCallback hands off
		// to startBookingByType instead of logging in or submitting. NoopTaskListener fills the
		// listener slot.
		ConfigOrderSubmitter submitter = new ConfigOrderSubmitter(activity, order, hotel, room, new BookingParamCallback(this, room, booking), new NoopTaskListener(this));
		submitter.runOrderTask();
	}

	/**
	 * Routes one booking type for validated parameters. The order first takes the item's booking
	 * type, which becomes BOOKTYPE_CONFIG when the session is already logged in.
	 */
	static void startBookingByType(HotelOrderFlow flow, HotelDetailResult.Room room, ActionParam param, ActionParam.BookingType item, CustomProgressDialog progressDialog) {
		// 参数为空
		if (item == null || (param == null)) {
			ToastUtil.makeToast(flow.activity, "程序出错,请稍后重试~", ToastUtil.lengthShort).show();
			return;
		}

		flow.order.setBookingType(item.bookingType);

		if (flow.order.isConfigOrder()) {
			// 取登录类型，没有则为空
			String logintype = "";
			HashMap<String, Object> paramMap;
			if (param.getParams() != null && (paramMap = param.getParamMap()) != null && paramMap.containsKey("logintype")) {
				logintype = paramMap.get("logintype").toString();
			}
			int bindChannel = TypeUtils.getBindChannel(HotelUtils.getHotelPrefix(flow.hotel));
			// Login is checked against the session for the channel derived from the hotel prefix.
			// A new login session, by contrast, uses the channel from the group id.
			if (WebSession.getInstance(flow.activity, bindChannel).isLoggedIn(logintype)) {// 已登录
				EventLogger.logEvent("ordervalidation", EventLogger.keyValue("bindWhether", "已登录"));

				flow.order.setBookingType(Order.BOOKTYPE_CONFIG);
				ConfigOrderSubmitter submitter = new ConfigOrderSubmitter(flow.activity, flow.order, flow.hotel, room);
				submitter.submitOrder(param, progressDialog);
			} else if (item.bookingType == Order.BOOKTYPE_CONFIG_LOGINLESS) { // 无需登录
				ConfigOrderSubmitter submitter = new ConfigOrderSubmitter(flow.activity, flow.order, flow.hotel, room);
				submitter.submitOrder(param, progressDialog);
			} else {
				// Login is needed and the user is not logged in. A login session starts, and
				// LoginVerifyCallback submits once the login type is logged in.
				HashMap<String, Object> loginParams = param.getParamMap();
				if (loginParams != null) {
					// 添加来自订单页的标记
					loginParams.put("from", "order");
				}
				LoginSession ls = new LoginSession(flow.activity, TypeUtils.getBindChannel(flow.hotel.getGroupId()), loginParams, true, null, flow.order, flow.hotel, room, param);
				ls.startLogin(param.getParamMap(), new LoginVerifyCallback(flow, logintype, room, param, progressDialog), progressDialog);
			}
		} else if (item.bookingType == Order.BOOKTYPE_API) {
			flow.startCoinBooking(room);
		}
	}

	/**
	 * Coin and API bookings go through OrderSubmitter and skip configured-order validation.
	 */
	void startCoinBooking(HotelDetailResult.Room room) {
		OrderSubmitter submitter = new OrderSubmitter(activity, order, hotel, room);
		submitter.submitBooking();
	}
}
