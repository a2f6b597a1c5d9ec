/*
 * Dialog-backed async task that creates the given order through ProtocolApi.createOrder and
 * returns the API's result as the task's data.
 */
package com.selvavik.hotel.order;

import android.content.Context;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class OrderCreateTask extends AsyncDialogTask {

    /**
     * Set by the constructor and read when requestData runs.
     */
    Order order;

    @Override
    protected final Object requestData() {
    return ProtocolApi.createOrder(order);
    }

    public OrderCreateTask(Context context , String msg, Order order) {
        super(context, msg);
        this.order = order;
    }

}
