/*
 * Stores server-provided session data after a successful order-detail result. When the result's
 * rule differs from the hotel's group id, it saves the rule in preferences under "bindchannel_"
 * plus the group id. It then writes the first parameter whose key starts with "session." into the
 * WebSession for the hotel's channel.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.KeyValueModel;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;

import java.util.Iterator;

@SuppressWarnings("rawtypes")
final class SessionSaveCallback implements ResultCallback {
  final ConfigOrderSubmitter submitter;
  
  SessionSaveCallback(ConfigOrderSubmitter submitter) {
    this.submitter = submitter;
  }
  
  @Override
  public void onResult(Object result, Exception exception) {
    ActionParam actionParam = (ActionParam)result;
    // Only stat 1 results are saved; null results from failed tasks are skipped.
    if (actionParam != null && actionParam.getStat() == 1 && actionParam != null) {
      // An empty rule, or one equal to the group id, is not written. For example, group "A" with
      // rule "B" stores bindchannel_A = "B".
      if (!TextUtils.isEmpty(actionParam.getRule()) && !TextUtils.equals(actionParam.getRule(), this.submitter.hotel.getGroupId()))
        PrefsUtil.putSetting(this.submitter.activity, "bindchannel_" + this.submitter.hotel.getGroupId(), actionParam.getRule()); 
      int bindChannel = TypeUtils.getBindChannel(HotelUtils.getPrefix(this.submitter.hotel.getHid()));
      if (actionParam.getParams() == null)
        return;
      Iterator<KeyValueModel> iterator = actionParam.getParams().iterator();
      // 只保存第一个 session. 参数
      while (true) {
        if (!iterator.hasNext())
          return; 
        KeyValueModel keyValueModel = iterator.next();
        // Entries with null values are skipped. After the first "session." entry with a value is
        // stored, the method returns, so later ones are ignored. The value is stored through the
        // application-wide instance rather than the activity.
        if (keyValueModel.getKey().startsWith("session.") && keyValueModel.getValue() != null) {
          WebSession.getInstance(InnmallApp.getInstance(), bindChannel).set(keyValueModel.getKey(), keyValueModel.getValue().toString());
          return;
        } 
      } 
    } 
  }
}
