/*
 * Continues HotelOrderFlow.startBookingByType after a login session ends. It checks the session
 * for the hotel's channel against the stored login type. If logged in, it builds a new
 * ConfigOrderSubmitter without callbacks, submits the stored parameters with the stored dialog,
 * and logs a validation event. If not logged in, it shows a message and dismisses the login task's
 * dialog.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.webhacker.LoginListener;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.Map;

final class LoginVerifyCallback implements LoginListener {
  final HotelOrderFlow orderFlow;
  
  final String loginType;
  
  final HotelDetailResult.Room room;
  
  final ActionParam param;
  
  final CustomProgressDialog dialog;
  
  LoginVerifyCallback(HotelOrderFlow flow, String loginType, HotelDetailResult.Room room, ActionParam param, CustomProgressDialog dialog) {
    this.orderFlow = flow;
    this.loginType = loginType;
    this.room = room;
    this.param = param;
    this.dialog = dialog;
  }
  
  @Override
  public void onResult(AsyncDialogTask task, Map<String, Object> resultMap, String message) {
    int bindChannel = TypeUtils.getBindChannel(HotelUtils.getHotelPrefix(this.orderFlow.hotel));
    if (WebSession.getInstance(this.orderFlow.activity, bindChannel).isLoggedIn(this.loginType)) {
      ConfigOrderSubmitter submitter = new ConfigOrderSubmitter(this.orderFlow.activity, this.orderFlow.order, this.orderFlow.hotel, this.room);
      // Submission uses the dialog captured when login began, not task.getDialog().
      submitter.submitOrder(this.param, this.dialog);
      if (resultMap != null)
        try {
          if (resultMap.containsKey("client_newregister")) {
            // A value of 1 logs the after-booking-login label and returns. A value that does not
            // parse logs nothing at all.
            int newRegister = Integer.parseInt(resultMap.get("client_newregister").toString());
            if (newRegister == 1) {
              EventLogger.logEvent("ordervalidation", EventLogger.keyValue("bindWhether", "点预订后登录"));
              return;
            } 
          } 
        } catch (Exception exception) {
          // 解析失败时不再记录
          return;
        }  
      // Reached when there is no result map, no client_newregister key, or a value other than 1.
      // Logging errors are swallowed.
      try {
        EventLogger.logEvent("ordervalidation", EventLogger.keyValue("bindWhether", "注册登录"));
      } catch (Exception exception) {}
      return;
    } 
    // With no message and no login type, a fallback is chosen: a debug hint in debug builds,
    // otherwise a general failure text.
    if (TextUtils.isEmpty(message) && TextUtils.isEmpty(this.loginType))
      message = AppConstants.isDebugMode ? "翻译接口没返回logintype~" : "登录失败，您可以尝试其他房型或稍候重试~"; 
    if (!TextUtils.isEmpty(message))
      ToastUtil.makeToast(this.orderFlow.activity, message, ToastUtil.lengthShort).show(); 
    // The login task's dialog is dismissed only if it exists.
    if (task.getDialog() != null)
      task.getDialog().dismiss(); 
  }
}
