/*
 * Continues ConfigOrderSubmitter after a login started by OrderResultCallback. If the session for
 * the hotel's channel is now logged in for the stored login type, it submits the order on the
 * login task's dialog. It then logs whether the user registered during this booking. Otherwise it
 * shows a message and closes the dialog.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.webhacker.LoginListener;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.Map;

final class LoginCheckCallback implements LoginListener {
  final OrderResultCallback resultHandler;
  
  final String loginType;
  
  final ActionParam param;
  
  LoginCheckCallback(OrderResultCallback handler, String loginType, ActionParam param) {
    this.resultHandler = handler;
    this.loginType = loginType;
    this.param = param;
  }
  
  @Override
  public void onResult(AsyncDialogTask task, Map<String, Object> resultMap, String message) {
    int bindChannel = TypeUtils.getBindChannel(HotelUtils.getHotelPrefix(this.resultHandler.submitter.hotel));
    if (WebSession.getInstance(this.resultHandler.submitter.activity, bindChannel).isLoggedIn(this.loginType)) {
      // The order is submitted first; the event logging that follows catches its own errors and
      // cannot affect it.
      this.resultHandler.submitter.submitOrder(this.param, task.getDialog());
      if (resultMap != null) {
        try {
          // A client_newregister value of 1 logs the after-booking-login label and stops. A value
          // that does not parse as an integer logs nothing. Any other value, or a missing key or
          // map, falls through to the register-login label.
          if (resultMap.containsKey("client_newregister")) {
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
      } 
      try {
        EventLogger.logEvent("ordervalidation", EventLogger.keyValue("bindWhether", "注册登录"));
      } catch (Exception exception) {}
    } else {
      // With no message and no login type, a fallback text is used: a debug hint in debug builds,
      // otherwise a general failure message. A non-empty message from the login is shown as is.
      if (TextUtils.isEmpty(message) && TextUtils.isEmpty(this.loginType))
        message = AppConstants.isDebugMode ? "翻译接口没返回logintype~" : "登录失败，您可以尝试其他房型或稍候重试~"; 
      if (!TextUtils.isEmpty(message))
        ToastUtil.makeToast(this.resultHandler.submitter.activity, message, ToastUtil.lengthShort).show(); 
      if (task.getDialog() != null)
        task.getDialog().dismiss(); 
    } 
  }
}
