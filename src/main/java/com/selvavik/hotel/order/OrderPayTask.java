/*
 * Background dialog task whose requestData returns what ProtocolApi.getOrderList gives for the
 * stored order id and pay type. The context and message go to the AsyncDialogTask constructor.
 */
package com.selvavik.hotel.order;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class OrderPayTask extends AsyncDialogTask {

    String orderId;

    String payType;

    public OrderPayTask(Context context, String message, String type, String id) {
        super(context, message);
        payType = type;
        orderId = id;
    }

    @Override
    protected final Object requestData() {
        return ProtocolApi.getOrderList(orderId, payType);
    }

}
