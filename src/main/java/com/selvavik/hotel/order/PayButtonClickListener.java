/*
 * Starts the booking when the pay button is clicked. The login type comes from the logintype entry
 * of the bookParams map, or stays empty, and selects which login state of the hotel's web session
 * is checked. A logged-in session submits a clone of the order marked BOOKTYPE_CONFIG, with no
 * dialog. Otherwise a LoginSession is started with from=order added to the book params, and
 * PaymentCheckCallback repeats the check after login.
 */
package com.selvavik.hotel.order;

import android.view.View;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.LoginSession;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;
import com.selvavik.hotel.utility.HotelUtils;

import java.util.HashMap;

final class PayButtonClickListener implements View.OnClickListener {
    final OrderConfirmActivity activity;

    PayButtonClickListener(OrderConfirmActivity activitythis)
    {
        activity = activitythis;
    }

    public final void onClick(View view)
    {
        String loginType = "";
        // getParams is checked before getParamMap is read; when there are no params, the login
        // type stays empty.
        if(activity.bookParams.getParams()!=null){
            HashMap map = activity.bookParams.getParamMap();
            if(map!=null && map.containsKey("logintype")){
                loginType = map.get("logintype").toString();
            }
        }

        WebSession session = WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(HotelUtils.getHotelPrefix(activity.hotel)));
        if(session.isLoggedIn(loginType)) {
            Order ex = activity.order.clone();
            ex.setBookingType(Order.BOOKTYPE_CONFIG);
            activity.submitOrder(ex, null);
        } else {
            HashMap loginParams;
            loginParams = activity.bookParams.getParamMap();
            if (loginParams!=null){
                loginParams.put("from", "order");
            }
            
            // The session is bound to the channel derived from the hotel's group id, while the
            // login check above uses the hotel prefix.
            LoginSession session2 = new LoginSession(activity,
                    TypeUtils.getBindChannel(activity.hotel.getGroupId()),
                    loginParams, 
                    true, null, 
                    activity.order, 
                    activity.hotel,
                    null, 
                    activity.bookParams);
            
            session2.startLogin(activity.bookParams.getParamMap(), new PaymentCheckCallback(this, loginType), null);
        }
    }


}
