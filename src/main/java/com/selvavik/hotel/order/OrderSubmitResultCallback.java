/*
 * Handles the reply to submitting a booking to the hotel's web channel and decides how the booking
 * ends. Each call re-enables the next button, builds a HotelBookingEvent for the order's hotel and
 * gathers EventLogger parameters. An expired login, a failed request or a missing order_id ends
 * the flow here with a message. A reply with an order_id logs ordersuccess and starts a second
 * HttpTask on the order's query action. That task's completion goes to OrderUploadCallback and its
 * callback goes to OrderFailureRetryCallback, and it shares this event and the first task's
 * dialog.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.SixForFive.SixForFiveManager;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.model.CreditCard;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.ErrorToast;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;
import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class OrderSubmitResultCallback implements com.selvavik.hotel.webhacker.HttpTaskCallback{

    final OrderConfirmActivity activity;

    private OrderSubmitResultCallback(OrderConfirmActivity activity)
    {
        this.activity = activity;
    }

    OrderSubmitResultCallback(OrderConfirmActivity activity, byte marker)
    {
        this(activity);
    }
    
    public final void onResult(Map<String, Object> params, AsyncDialogTask task, int type, String errorMsg)
    {
        
        // The button is re-enabled first, so every outcome, including the early returns, leaves it
        // clickable again.
        activity.nextButton.setEnabled(true);
        
        HotelBookingEvent event = new HotelBookingEvent();
        event.hotelId = activity.order.getHid();
        
        Map<String,String> orderparams = EventLogger.createParams(activity);
        EventLogger.addParam(orderparams, "hour", DateTimeUtil.getCurrentHour()+"");
        EventLogger.addParam(orderparams, "classification", activity.hotel.getBrand());
        try
        {
            // The days between now and the check-in date, parsed as yyyy-MM-dd, are logged with
            // the 天 suffix; a date that fails to parse leaves advancedays out of the log.
            orderparams.put("advancedays", DateTimeUtil.daysBetween(new Date(), new SimpleDateFormat("yyyy-MM-dd").parse(activity.order.getCheckIn())) + "天");
            
        } catch (Exception e)
        {
        }
        
        if (params != null && 
                params.containsKey("ErrorAction") && 
                TextUtils.equals("Login", params.get("ErrorAction").toString()))
        {
            // An expired login refreshes the coin info, asks the user to book again, logs out the
            // session for the hotel's bound channel and calls postOrderFinish. It then posts the
            // failed event and logs orderfailure with a login-expired reason.
            SixForFiveManager.getInstance().fetchInfo(InnmallApp.getInstance(), null);
            ToastUtil.makeToast(activity, "长时间未操作，请求已过期，请重新预订~", ToastUtil.lengthLong).show();
            WebSession webSession = WebSession.getInstance(InnmallApp.getInstance(),TypeUtils.getBindChannel(activity.hotel.getGroupId()));
            webSession.logout(false);
            OrderConfirmActivity.postOrderFinish();
            event.success = false;
            EventBus.getDefault().post(event);
            orderparams.put("reason", "登录失效");
            EventLogger.logEvent("orderfailure", orderparams);
            
            if(task.getDialog()!=null && task.getDialog().isShowing()){
                task.getDialog().dismiss();
            }
            return;
        }
        if (type != 1 || params == null){
            SixForFiveManager.getInstance().fetchInfo(InnmallApp.getInstance(), null);
            // A bindcreditcard ErrorAction clears the saved card and asks the user to re-enter it;
            // this case neither posts the event nor counts toward pendingCount.
            if(TextUtils.equals("bindcreditcard", CommonUtils.getMapString(params, "ErrorAction"))){
                if(task.getDialog()!=null && task.getDialog().isShowing()){
                    task.getDialog().dismiss();
                }
                PrefsUtil.saveCreditCard((CreditCard) null);
                ToastUtil.makeToast(activity, "信用卡信息无效，请重新填写~", ToastUtil.lengthShort).show();
            } else{
                event.success = false;
                EventBus.getDefault().post(event);
                // pendingCount counts failed submits on the activity. A failure that takes it from
                // 4 to 5 gives up with a long toast and postOrderFinish; lower counts show the
                // error through ErrorToast and log orderfailure.
                activity.pendingCount++;
                if(task.getDialog()!=null && task.getDialog().isShowing()){
                    task.getDialog().dismiss();
                }
                if(activity.pendingCount>=5){
                    ToastUtil.makeToast(activity, "订单出错了，请尝试重新预订~", ToastUtil.lengthLong).show();
                    OrderConfirmActivity.postOrderFinish();
                }
                else{
                    ErrorToast.showError(activity, errorMsg,  params);
                    orderparams.put("reason", errorMsg);
                    EventLogger.logEvent("orderfailure", orderparams);
                }
            }
            return;
        }
        String order_id = "";
        if(params!=null && params.containsKey("order_id")){
            order_id = params.get("order_id").toString();
        }
        // A successful request without an order_id counts as a failure and, like the other
        // failures, refreshes the coin info before reporting.
        if(TextUtils.isEmpty(order_id)){
            SixForFiveManager.getInstance().fetchInfo(InnmallApp.getInstance(), null);
            
            String msg = "订单出错了，请尝试重新预订~" + (AppConstants.isDebugMode ? "没取到orderid，配置文件没有设置ErrorMsg,请检查是否预订成功" :"");
            ToastUtil.makeToast(activity, msg, ToastUtil.lengthLong).show();
            event.success = false;
            EventBus.getDefault().post(event);
            orderparams.put("reason", "没有获取到orderid");
            EventLogger.logEvent("orderfailure", orderparams);
            if(task.getDialog()!=null && task.getDialog().isShowing()){
                task.getDialog().dismiss();
            }
        }else{
            EventLogger.logEvent("ordersuccess", orderparams);
            HttpTask createtask = HttpTask.createWithKey(activity.asContext(), 
                    activity.order.getQueryAction(),
                    TypeUtils.getBindChannel(HotelUtils.getPrefix(activity.order.getHid())));
            
            // The second task takes over the first task's dialog, and this path does not dismiss
            // it.
            createtask.setDialog(task.getDialog());
            createtask.disableCancel();
            createtask.addParams(activity.order.getWebOrderInfo());
            createtask.setCompletionListener(new OrderUploadCallback(this));
            // The callback receives the same event, so the outcome of the second request is what
            // gets posted as the booking result.
            createtask.setCallback(new OrderFailureRetryCallback(this, event));
            
            TaskExecutor.getInstance().execute(createtask);   
        }
    }
}
