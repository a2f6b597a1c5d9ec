package com.selvavik.hotel.order;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.selvavik.hotel.SixForFive.SixForFiveManager;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderFormItem;
import com.selvavik.hotel.model.OrderFormItem.OrderFormItemGroup;
import com.selvavik.hotel.model.OrderVerifyInfo;
import com.selvavik.hotel.protocol.NameValue;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;
import com.selvavik.hotel.webhacker.WebUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class OrderHelper
{
  /**
   * Copies the server's verified form groups, tips and prices onto the order. A null order, null info or
   * null OrderInfo leaves the order unchanged.
   */
  public static void applyVerifyInfo(Order paramOrder, OrderVerifyInfo paramOrderVerifyInfo)
  {
    if ((paramOrder != null) && (paramOrderVerifyInfo != null))
    {
      paramOrder.setOrderFormItemGroups(paramOrderVerifyInfo.getOrderFormItemGroups());
      paramOrder.setTips(paramOrderVerifyInfo.getTips());
      OrderVerifyInfo.OrderInfo localOrderInfo = paramOrderVerifyInfo.getOrderInfo();
      if (localOrderInfo != null)
      {
        paramOrder.setTotalPrice(localOrderInfo.totalPrice);
        paramOrder.setUserRank(localOrderInfo.userRank);
        paramOrder.setFnPrice(localOrderInfo.fnPrice);
      }
    }
  }

  /**
   * Returns the first item whose type matches, scanning groups in order. Null or empty groups are
   * skipped, and null is returned when nothing matches.
   */
  public static OrderFormItem findFormItem(Order paramOrder, String paramString)
  {
    if (paramOrder == null)
      return null;
    ArrayList localArrayList = paramOrder.getOrderFormItemGroups();
    if ((localArrayList != null) && (localArrayList.size() > 0))
    {
      Iterator localIterator1 = localArrayList.iterator();
      while (localIterator1.hasNext())
      {
        OrderFormItemGroup localOrderFormItemGroup = (OrderFormItemGroup)localIterator1.next();
        if ((localOrderFormItemGroup == null) || (localOrderFormItemGroup.getItems() == null) || (localOrderFormItemGroup.getItems().size() <= 0))
          continue;
        Iterator localIterator2 = localOrderFormItemGroup.getItems().iterator();
        while (localIterator2.hasNext())
        {
          OrderFormItem localOrderFormItem = (OrderFormItem)localIterator2.next();
          if (TextUtils.equals(localOrderFormItem.getType(), paramString))
            return localOrderFormItem;
        }
      }
    }
    return null;
  }

  /**
   * Web order info entries come first, and the fixed order fields follow. A key present in both is
   * sent twice. HashMap iteration gives the web entries no fixed order.
   */
  public static ArrayList<NameValue> buildRequestParams(Order paramOrder)
  {
    ArrayList localArrayList1 = new ArrayList();
    HashMap localHashMap = paramOrder.getWebOrderInfo();
    if ((localHashMap != null) && (localHashMap.size() > 0))
    {
      Iterator localIterator = localHashMap.entrySet().iterator();
      while (localIterator.hasNext())
      {
        Map.Entry localEntry2 = (Map.Entry)localIterator.next();
        // Entries with an empty key or a null value are never sent.
        if ((TextUtils.isEmpty((CharSequence)localEntry2.getKey())) || (localEntry2.getValue() == null))
          continue;
        // "rows" is sent as a parsed JSON array, not as raw text.
        if (TextUtils.equals("rows", (CharSequence)localEntry2.getKey()))
        {
          String str = localEntry2.getValue().toString();
          try
          {
            JSONArray localJSONArray = JSON.parseArray(str);
            localArrayList1.add(new NameValue((String)localEntry2.getKey(), localJSONArray));
          }
          catch (Exception localException)
          {
            // rows that are not valid JSON are skipped
          }
          continue;
        }
        // byte[] values are never sent.
        if (!(localEntry2.getValue() instanceof byte[]))
          localArrayList1.add(new NameValue((String)localEntry2.getKey(), localEntry2.getValue()));
      }
      // "rule" is filled in only when web info is non-empty and lacks it. It uses the bind channel
      // derived from the hid prefix, in hex.
      if (!localHashMap.containsKey("rule"))
        localArrayList1.add(new NameValue("rule", TypeUtils.intToHex(TypeUtils.getBindChannel(HotelUtils.getPrefix(paramOrder.getHid())))));
    }
    localArrayList1.add(new NameValue("name", paramOrder.getGuestName()));
    localArrayList1.add(new NameValue("mobile", paramOrder.getGuestPhone()));
    localArrayList1.add(new NameValue("roomcount", Integer.valueOf(paramOrder.getRoomNum())));
    localArrayList1.add(new NameValue("checkin", paramOrder.getCheckIn()));
    localArrayList1.add(new NameValue("checkout", paramOrder.getCheckOut()));
    localArrayList1.add(new NameValue("hotelid", paramOrder.getWebHotelId()));
    localArrayList1.add(new NameValue("roomtype", paramOrder.getRoomType()));
    localArrayList1.add(new NameValue("persons", Integer.valueOf(paramOrder.getPerson())));
    localArrayList1.add(new NameValue("hotelname", paramOrder.getHotelName()));
    localArrayList1.add(new NameValue("roomtypename", paramOrder.getRoomTypeName()));
    localArrayList1.add(new NameValue("price_total", paramOrder.getTotalPrice()));
    localArrayList1.add(new NameValue("source", "Android"));
    localArrayList1.add(new NameValue("session.userrank", paramOrder.getUserRank()));
    localArrayList1.add(new NameValue("userrank", paramOrder.getUserRank()));
    localArrayList1.add(new NameValue("order_status", Integer.valueOf(paramOrder.getStatus())));
    localArrayList1.add(new NameValue("guestname", paramOrder.getRealCheckName()));
    localArrayList1.add(new NameValue("contactphone", paramOrder.getRealCheckPhone()));
    localArrayList1.add(new NameValue("order_id", paramOrder.getOutOid()));
    localArrayList1.add(new NameValue("order_status_desc", paramOrder.getStatusDesc()));
    // Session credentials are read from the web session of the same bind channel.
    int i = TypeUtils.getBindChannel(HotelUtils.getPrefix(paramOrder.getHid()));
    localArrayList1.add(new NameValue("session.username", WebSession.getInstance(InnmallApp.getInstance(), i).getSecure("session.username")));
    localArrayList1.add(new NameValue("session.passwd", WebSession.getInstance(InnmallApp.getInstance(), i).getSecure("session.passwd")));
    localArrayList1.add(new NameValue("hid", paramOrder.getHid()));
    localArrayList1.add(new NameValue("innerId", paramOrder.getOrderId()));
    localArrayList1.add(new NameValue("bookingType", Integer.valueOf(paramOrder.getBookingType())));
    // Coin use is sent only when the activity is enabled and the order opted in.
    if ((SixForFiveManager.getInstance().isActivityEnabled()) && (paramOrder.isUseCoin()))
      localArrayList1.add(new NameValue("canUseCoin", Integer.valueOf(1)));
    return localArrayList1;
  }

  /**
   * paramBoolean selects the order-success style for the tax note, and false selects the
   * order-confirm style. Trade title and detail overrides apply only to booking type 0.
   */
  public static SpannableString formatTotalPrice(Order paramOrder, Hotel paramHotel, HashMap<String, Object> paramHashMap, boolean paramBoolean)
  {
    if ((paramOrder.getBookingType() == Order.BOOKTYPE_CONFIG) && (paramHashMap != null) && (paramHashMap.containsKey("tradetitle")))
      paramHashMap.get("tradetitle").toString();
    String str2;
    if ((!TextUtils.isEmpty(paramOrder.getTotalPrice())) && (!paramOrder.getTotalPrice().contains("￥")))
      str2 = "￥" + paramOrder.getTotalPrice();
    else
      str2 = paramOrder.getTotalPrice() == null ? "" : paramOrder.getTotalPrice();
    if ((paramOrder.getBookingType() == Order.BOOKTYPE_CONFIG) && (paramHashMap != null) && (paramHashMap.containsKey("tradedetail")))
      str2 = paramHashMap.get("tradedetail").toString();
    // drop a trailing ".0", ".00", ... from the price
    if (!TextUtils.isEmpty(WebUtils.findFirst(str2, "\\.0+$")))
    {
      int i = str2.lastIndexOf(".");
      if ((i >= 0) && (i < str2.length()))
        str2 = str2.substring(0, i);
    }
    SpannableString localSpannableString;
    // Hotels whose group id starts with "8" get " (含税费)" appended. That suffix is 6 characters, so
    // the span covers exactly the last 6.
    if ((paramHotel.getGroupId().startsWith("8")) && (!TextUtils.isEmpty(str2)) && (str2.startsWith("￥")))
    {
      str2 = str2 + " (含税费)";
      localSpannableString = new SpannableString(str2);
      localSpannableString.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), paramBoolean ? R.style.ordersuccess_suifei : R.style.orderconfirm_suifei), -6 + str2.length(), str2.length(), 33);
    }
    else
    {
      localSpannableString = new SpannableString(str2);
    }
    // Styles only the leading "￥". 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
    if ((str2 != null) && (str2.startsWith("￥")))
      localSpannableString.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.rmb_top), 0, 1, 33);
    return localSpannableString;
  }
}
