/*
 * Continues a payment after the LoginSession started by PayButtonClickListener finishes. It checks
 * the web session for the hotel's bound channel with the same login type as the click. If the user
 * is logged in, it submits a BOOKTYPE_CONFIG clone of the order and passes on the login task's
 * dialog; otherwise it shows any message from the login and dismisses the dialog.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.webhacker.LoginListener;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.Map;

final class PaymentCheckCallback implements LoginListener
{

    final PayButtonClickListener listener;
    final String loginType;
    PaymentCheckCallback(PayButtonClickListener payButtonClickListener, String loginType)
    {
        this.listener = payButtonClickListener;
        this.loginType = loginType;
    }
    @Override
    public void onResult(AsyncDialogTask task, Map<String, Object> params, String msg)
    {
        
        WebSession webSession = WebSession.getInstance(listener.activity, TypeUtils.getBindChannel(HotelUtils.getHotelPrefix(listener.activity.hotel)));
        if(webSession.isLoggedIn(loginType)){
            Order order = listener.activity.order.clone();
            order.setBookingType(Order.BOOKTYPE_CONFIG);
            // The dialog stays open and is handed to submitOrder when the login succeeds.
            listener.activity.submitOrder(order, task.getDialog());
            return;
        }
        
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.makeToast(listener.activity, msg, ToastUtil.lengthShort).show();
        }
        if(task.getDialog()!=null){
            task.getDialog().dismiss();
        }
    }

}
