/*
 * Turns the parameters returned by an HttpTask booking request into fields of the activity's
 * order. It handles only type 1 results that do not carry a Login ErrorAction. A missing or empty
 * order_id sets result code 100 with a retry message on the task. Otherwise the order is marked as
 * booked with status 0 and the order_id as its outside id, and the query and reply parameters are
 * merged into its web order info.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;
import com.selvavik.hotel.data.AppConstants;

import java.util.HashMap;
import java.util.Map;

final class OrderSubmitCallback implements com.selvavik.hotel.webhacker.TaskCallback{

    final OrderConfirmActivity activity;

    OrderSubmitCallback(OrderConfirmActivity ordercreatetask)
    {
        this.activity = ordercreatetask;
    }

    public final void onResult(Map<String, Object> params, HttpTask task, int type)
    {
        // Non-1 types, null maps and a Login ErrorAction return at once and leave the order
        // untouched.
        if (type != 1 || params == null || (params.containsKey("ErrorAction") && TextUtils.equals("Login", params.get("ErrorAction").toString()))){
            return;
        }
        String order_id = "";
        if (params.containsKey("order_id"))
            order_id = params.get("order_id").toString();
        if (TextUtils.isEmpty(order_id))
        {
            task.setResult(100, "预订失败，请稍后重试~" + (AppConstants.isDebugMode ? "没取到orderid，配置文件没有设置ErrorMsg,请检查是否预订成功" :""));
            return;
        }
        
        if (params.containsKey("session.userrank")){
            activity.order.setUserRank(params.get("session.userrank").toString());
        }
        // The user rank comes from the reply if present; if the order still has none, it is read
        // from the web session of the hotel's bound channel.
        if(TextUtils.isEmpty(activity.order.getUserRank())){
            WebSession webSession = WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(activity.hotel.getGroupId()));
            activity.order.setUserRank(webSession.get("session.userrank"));
        }
        
        if (params.containsKey("tel400"))
            activity.order.setTel400(params.get("tel400").toString());
        if (params.containsKey("roomcount"))
        {
            try
            {
                // A roomcount that does not parse, such as "2 rooms", is ignored, and the room
                // number stays as it was.
                activity.order.setRoomNum(Integer.parseInt(params.get("roomcount").toString()));
            }
            catch (Exception e) { }
        }
        activity.order.setStatusDesc("预订成功");
        activity.order.setStatus(0);
        // The inner order id is cleared here because this reply provides only the outside id.
        activity.order.setOrderId("");
        activity.order.setOutOid(order_id);
        activity.order.setTips("");
        if (params.containsKey("price_total"))
            activity.order.setTotalPrice(params.get("price_total").toString());

        int size = params.size();
        int querySize = activity.queryParams != null ? activity.queryParams.size() : 0;
        // Sized to hold both maps. queryParams go in first, so the reply's value wins for any key
        // present in both: a price_total in both maps ends up with the reply's value.
        HashMap<String, Object> webOrderInfo = new HashMap<String, Object>(size + querySize);
        if (activity.queryParams != null)
            webOrderInfo.putAll(activity.queryParams);
        if (params != null)
            webOrderInfo.putAll(params);
        activity.order.setWebOrderInfo(webOrderInfo);
    }
}
