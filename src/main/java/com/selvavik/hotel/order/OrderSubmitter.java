/*
 * Starts verification of a booking for a chosen room, asking the user to log in first when needed.
 * submitBooking marks the order as an API booking and copies the room id. Without a login, it
 * registers for LoginEvent and opens the phone login screen, and onEventMainThread retries after a
 * successful login. With a login, it fills the guest name and phone from the saved user and runs a
 * SubmitOrderTask, whose result goes to VerifyOrderCallback.
 */
package com.selvavik.hotel.order;

import android.app.Activity;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.LoginEvent;
import com.selvavik.hotel.view.PhoneLoginCommitActivity;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.task.TaskExecutor;

public final class OrderSubmitter {
    Activity activity;

    Order order;

    /**
     * Optional; the four-argument constructor leaves it null.
     */
    OrderCallback listener;

    Hotel hotel;

    HotelDetailResult.Room room;

    public OrderSubmitter(Activity activity, Order order, Hotel hotel, HotelDetailResult.Room room) {
        this(activity, order, hotel, room, null);
    }

    public OrderSubmitter(Activity activity, Order order, Hotel hotel, HotelDetailResult.Room room, OrderCallback callback) {
        this.hotel = hotel;

        this.listener = callback;
        this.order = order;

        this.room = room;
        this.activity = activity;
    }

    /**
     * EventBus calls this on the main thread after submitBooking registered the submitter. It
     * unregisters for LoginEvent whether or not login succeeded, so after a failed login a later
     * submit has to register again.
     */
    public final void onEventMainThread(LoginEvent event) {
        if (event.success && AppConstants.isLoggedIn())
            submitBooking();
        de.greenrobot.event.EventBus.getDefault().unregister(this, LoginEvent.class);
    }

    public final void submitBooking() {
        order.setBookingType(Order.BOOKTYPE_API);
        // A null room, or a room without booking data, does nothing further; the booking type has
        // already been set by then.
        if (room != null)
            if (room.getBooking() != null) {
                order.setRoomType(room.getBooking().getRoomId());
                if (!AppConstants.isLoggedIn()) {
                    de.greenrobot.event.EventBus.getDefault().register(this);
                    PhoneLoginCommitActivity.launch(activity);
                } else {
                    User user = PrefsUtil.loadUser();
                    order.setGuestName(user.getName());
                    order.setGuestPhone(user.getPhone());
                    SubmitOrderTask submitorderTask = new SubmitOrderTask(
                            activity, "\u6B63\u5728\u9A8C\u8BC1\u8BA2\u5355", order);
                    submitorderTask.setDialog((CustomProgressDialog) null);
                    submitorderTask.addResultListener(new VerifyOrderCallback(OrderSubmitter.this));
                    TaskExecutor.getInstance();
                    TaskExecutor.execute(submitorderTask);
                }
            }
    }
}
