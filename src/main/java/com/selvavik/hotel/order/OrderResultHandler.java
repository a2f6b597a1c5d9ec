/*
 * Applies a loaded order result to OrderConfirmActivity. A Login ErrorAction in the parameters
 * means the request expired: a long toast asks the user to book again, the web session for the
 * hotel's bound channel is logged out, and postOrderFinish is called. Otherwise, a successful
 * result replaces the activity's order and queryParams and rebinds the order. A failed result
 * without the Login action changes nothing here.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.HashMap;

final class OrderResultHandler implements OrderResultListener{

    final OrderConfirmActivity activity;

    OrderResultHandler(OrderConfirmActivity activity)
    {
        this.activity = activity;
    }

    public final void onOrderResult(final Order result, final Hotel hotel, 
            final HashMap<String, Object> params, final boolean isSuccess)
    {
        if(params!=null && 
                params.containsKey("ErrorAction") && 
                TextUtils.equals("Login", params.get("ErrorAction").toString())){
            ToastUtil.makeToast(activity, "长时间未操作，请求已过期，请重新预订~", ToastUtil.lengthLong).show();
            WebSession webSession = WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(hotel.getGroupId()));
            webSession.logout(false);
            OrderConfirmActivity.postOrderFinish();
            return;
        }

        if (isSuccess)
        {
            activity.showContent();
            // Order and params are stored before bindOrder is called, so that call works on the
            // new values.
            activity.order = result;
            activity.queryParams = params;
            activity.bindOrder();
            return;
        }
    }
}
