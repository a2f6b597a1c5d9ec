/*
 * Handles the order-detail result from ConfigOrderSubmitter.runOrderTask. A null result or a stat
 * other than 1 ends the flow: the dialog closes, an error or the server message is shown, and the
 * submitter leaves EventBus. On stat 1 it copies the web forms and parameter values into the
 * order, accepting alternate key names. It then picks one next step: the submitter's
 * ParamSelectListener, direct submission for loginless or logged-in orders, or a login session
 * whose LoginCheckCallback submits afterwards.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.webhacker.LoginSession;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

final class OrderResultCallback implements TaskResultListener {
  final ConfigOrderSubmitter submitter;
  
  OrderResultCallback(ConfigOrderSubmitter submitter) {
    this.submitter = submitter;
  }
  
  @Override
  public void onTaskComplete(Object result, AsyncDialogTask task, Exception exception) {
    ActionParam actionParam = (ActionParam)result;
    // A null result means the task failed. The exception goes to the shared handler with a generic
    // message id.
    if (actionParam == null) {
      if (task.getDialog() != null)
        task.getDialog().dismiss(); 
      EventBus.getDefault().unregister(this.submitter);
      ExceptionHandler.handleException(this.submitter.activity, exception, R.string.unknow_exception);
      return;
    } 
    if (actionParam.getStat() == 1) {
      this.submitter.order.setWeborderForms(actionParam.getWeborderForms());
      String logintype = "";
      if (actionParam.getParams() != null) {
        HashMap<String, Object> hashMap = actionParam.getParamMap();
        if (hashMap != null) {
          // logintype stays empty when the key is absent, and isLoggedIn below is then asked with
          // an empty type.
          if (hashMap.containsKey("logintype"))
            logintype = hashMap.get("logintype").toString(); 
          // hotelid takes priority over hotelId. When only hotelId is present, it is also copied
          // under hotelid. For example, {hotelId: "123"} sets the web hotel id to "123" and adds
          // hotelid="123", the key requestVerifyOrder uses.
          if (hashMap.containsKey("hotelid")) {
            this.submitter.order.setWebHotelId(hashMap.get("hotelid").toString());
          } else if (hashMap.containsKey("hotelId")) {
            this.submitter.order.setWebHotelId(hashMap.get("hotelId").toString());
            hashMap.put("hotelid", this.submitter.order.getWebHotelId());
          } 


          // The room follows the same rule: roomtype first, otherwise roomId, copied under
          // roomtype.
          if (hashMap.containsKey("roomtype")) {
            this.submitter.order.setRoomType(hashMap.get("roomtype").toString());
          } else if (hashMap.containsKey("roomId")) {
            this.submitter.order.setRoomType(hashMap.get("roomId").toString());
            hashMap.put("roomtype", this.submitter.order.getRoomType());
          } 


          if (hashMap.containsKey("price_total"))
            this.submitter.order.setTotalPrice(hashMap.get("price_total").toString()); 
          // Non-numeric roomNum or ifCustomer values are ignored and leave the order's earlier
          // values in place.
          if (hashMap.containsKey("roomNum"))
            try {
              this.submitter.order.setRoomMaxNum(Integer.parseInt(hashMap.get("roomNum").toString()));
            } catch (Exception parseException) {} 
          if (hashMap.containsKey("ifCustomer"))
            try {
              this.submitter.order.setIfCustomer(Integer.parseInt(hashMap.get("ifCustomer").toString()));
            } catch (Exception parseException) {} 
        } 
      } 
      // A caller callback takes over completely. Nothing below runs, so that callback decides
      // whether and how to log in.
      if (this.submitter.callback != null) {
        this.submitter.callback.onParamSelected(actionParam, task.getDialog());
        return;
      } 
      // Loginless orders skip the login check and go straight to submission.
      if (this.submitter.order.getBookingType() == Order.BOOKTYPE_CONFIG_LOGINLESS) {
        this.submitter.submitOrder(actionParam, task.getDialog());
        return;
      } 

      // 登录情况按 logintype 判断
      if (WebSession.getInstance(this.submitter.activity, TypeUtils.getBindChannel(HotelUtils.getHotelPrefix(this.submitter.hotel))).isLoggedIn(logintype)) {
        EventLogger.logEvent("ordervalidation", EventLogger.keyValue("bindWhether", "已登录"));
        this.submitter.submitOrder(actionParam, task.getDialog());
        return;
      } 
      CustomProgressDialog customProgressDialog = task.getDialog();
      // The "from"="order" marker is added to the login parameters. This login session uses the
      // four-argument constructor, unlike the one in HotelOrderFlow.
      HashMap<String, Object> params = actionParam.getParamMap();
      if (params != null)
        params.put("from", "order"); 
      LoginSession session = new LoginSession(this.submitter.activity, TypeUtils.getBindChannel(this.submitter.hotel.getGroupId()), params, null);
      session.startLogin(actionParam.getParamMap(), new LoginCheckCallback(this, logintype, actionParam), customProgressDialog);
    } else {
      if (task.getDialog() != null)
        task.getDialog().dismiss(); 
      
      // On failure the server's message is shown as a toast.
      String msg = actionParam.getMsg();
      ToastUtil.showToast(this.submitter.activity, msg);
      EventBus.getDefault().unregister(this.submitter);
    } 
  }
}
