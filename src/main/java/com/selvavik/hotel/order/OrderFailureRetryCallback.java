/*
 * Runs when the web-order HTTP task started by OrderSubmitResultCallback reports back. Whatever
 * map, type or message arrives, it marks the shared booking event as a success and posts it on
 * EventBus. It then calls onOrderCreated with a new OrderCreateInfo whose status is 0.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.model.OrderCreateInfo;
import com.selvavik.hotel.task.AsyncDialogTask;

import de.greenrobot.event.EventBus;

import java.util.Map;

final class OrderFailureRetryCallback implements com.selvavik.hotel.webhacker.HttpTaskCallback
{
    final OrderSubmitResultCallback parent;
    final HotelBookingEvent event;

    OrderFailureRetryCallback(OrderSubmitResultCallback callback, HotelBookingEvent event)
    {
        parent = callback;
        this.event = event;
    }

    public final void onResult(Map<String, Object> map, AsyncDialogTask task, int i, String s)
    {
        event.success = true;
        EventBus.getDefault().post(event);
        OrderCreateInfo createInfo = new OrderCreateInfo();
        createInfo.setStatus(0);
        parent.activity.onOrderCreated(createInfo);
    }
}
