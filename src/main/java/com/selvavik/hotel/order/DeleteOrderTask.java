/*
 * Deletes a server order by id through ProtocolApi in the background and returns the response as
 * the task result.
 */
package com.selvavik.hotel.order;

import android.content.Context;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * 删除酒店订单 
 */
public final class DeleteOrderTask extends AsyncDialogTask {

    Order order;

    @Override
    protected final Object requestData() {
        // order must be non-null when the task runs; its id is read at request time, not when the
        // task is built.
        return ProtocolApi.deleteOrder(order.getOrderId());
    }

    public DeleteOrderTask(Context context, Order order) {
        super(context);
        this.order = order;
    }

}
