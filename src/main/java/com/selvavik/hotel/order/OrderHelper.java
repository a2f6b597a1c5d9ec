/*
 * Helpers that move order data between the Order model, server responses and request parameters.
 * applyVerifyInfo copies a verification result onto the order, and findFormItem searches the
 * order's form groups. buildRequestParams flattens the order and its webOrderInfo map into a
 * name/value list for a request. formatTotalPrice renders the price as styled text for the confirm
 * and success screens.
 */
package com.selvavik.hotel.order;

import android.text.SpannableString;
import android.text.Spanned;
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
  public static void applyVerifyInfo(Order order, OrderVerifyInfo verifyInfo)
  {
    if ((order != null) && (verifyInfo != null))
    {
      order.setOrderFormItemGroups(verifyInfo.getOrderFormItemGroups());
      order.setTips(verifyInfo.getTips());
      OrderVerifyInfo.OrderInfo orderInfo = verifyInfo.getOrderInfo();
      if (orderInfo != null)
      {
        order.setTotalPrice(orderInfo.totalPrice);
        order.setUserRank(orderInfo.userRank);
        order.setFnPrice(orderInfo.fnPrice);
      }
    }
  }

  /**
   * Scans groups and their items in list order and returns the first item whose type matches. A
   * null order, no groups or no match gives null. TextUtils.equals treats two nulls as equal, so a
   * null type matches an item with a null type.
   */
  public static OrderFormItem findFormItem(Order order, String type)
  {
    if (order == null)
      return null;
    ArrayList groups = order.getOrderFormItemGroups();
    if ((groups != null) && (groups.size() > 0))
    {
      Iterator groupIterator = groups.iterator();
      while (groupIterator.hasNext())
      {
        OrderFormItemGroup group = (OrderFormItemGroup)groupIterator.next();
        // Null or empty groups are skipped rather than ending the search.
        if ((group == null) || (group.getItems() == null) || (group.getItems().size() <= 0))
          continue;
        Iterator itemIterator = group.getItems().iterator();
        while (itemIterator.hasNext())
        {
          OrderFormItem item = (OrderFormItem)itemIterator.next();
          if (TextUtils.equals(item.getType(), type))
            return item;
        }
      }
    }
    return null;
  }

  /**
   * order must not be null. Entries from webOrderInfo come first, then the fixed order fields. The
   * result is a list, not a map, so a key present in both, such as name or mobile, is sent twice.
   */
  public static ArrayList<NameValue> buildRequestParams(Order order)
  {
    ArrayList params = new ArrayList();
    HashMap webOrderInfo = order.getWebOrderInfo();
    if ((webOrderInfo != null) && (webOrderInfo.size() > 0))
    {
      Iterator entryIterator = webOrderInfo.entrySet().iterator();
      while (entryIterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)entryIterator.next();
        // Entries with an empty key or a null value are dropped.
        if ((TextUtils.isEmpty((CharSequence)entry.getKey())) || (entry.getValue() == null))
          continue;
        if (TextUtils.equals("rows", (CharSequence)entry.getKey()))
        {
          // rows is sent as a parsed JSON array instead of its raw string.
          String rows = entry.getValue().toString();
          try
          {
            JSONArray rowsArray = JSON.parseArray(rows);
            params.add(new NameValue((String)entry.getKey(), rowsArray));
          }
          catch (Exception e)
          {
            // rows that are not valid JSON are skipped
          }
          continue;
        }
        // Byte array values are not sent.
        if (!(entry.getValue() instanceof byte[]))
          params.add(new NameValue((String)entry.getKey(), entry.getValue()));
      }
      // The rule entry is added only when webOrderInfo has entries but none named rule. Its value
      // is the bind channel for the hid's prefix, written in hex.
      if (!webOrderInfo.containsKey("rule"))
        params.add(new NameValue("rule", TypeUtils.intToHex(TypeUtils.getBindChannel(HotelUtils.getPrefix(order.getHid())))));
    }
    params.add(new NameValue("name", order.getGuestName()));
    params.add(new NameValue("mobile", order.getGuestPhone()));
    params.add(new NameValue("roomcount", Integer.valueOf(order.getRoomNum())));
    params.add(new NameValue("checkin", order.getCheckIn()));
    params.add(new NameValue("checkout", order.getCheckOut()));
    params.add(new NameValue("hotelid", order.getWebHotelId()));
    params.add(new NameValue("roomtype", order.getRoomType()));
    params.add(new NameValue("persons", Integer.valueOf(order.getPerson())));
    params.add(new NameValue("hotelname", order.getHotelName()));
    params.add(new NameValue("roomtypename", order.getRoomTypeName()));
    params.add(new NameValue("price_total", order.getTotalPrice()));
    params.add(new NameValue("source", "Android"));
    params.add(new NameValue("session.userrank", order.getUserRank()));
    params.add(new NameValue("userrank", order.getUserRank()));
    params.add(new NameValue("order_status", Integer.valueOf(order.getStatus())));
    params.add(new NameValue("guestname", order.getRealCheckName()));
    params.add(new NameValue("contactphone", order.getRealCheckPhone()));
    params.add(new NameValue("order_id", order.getOutOid()));
    params.add(new NameValue("order_status_desc", order.getStatusDesc()));
    // The same bind channel selects the WebSession whose stored username and password are sent.
    int bindChannel = TypeUtils.getBindChannel(HotelUtils.getPrefix(order.getHid()));
    params.add(new NameValue("session.username", WebSession.getInstance(InnmallApp.getInstance(), bindChannel).getSecure("session.username")));
    params.add(new NameValue("session.passwd", WebSession.getInstance(InnmallApp.getInstance(), bindChannel).getSecure("session.passwd")));
    params.add(new NameValue("hid", order.getHid()));
    params.add(new NameValue("innerId", order.getOrderId()));
    params.add(new NameValue("bookingType", Integer.valueOf(order.getBookingType())));
    // canUseCoin is sent as 1 only when the six-for-five activity is enabled and the order uses
    // coins.
    if ((SixForFiveManager.getInstance().isActivityEnabled()) && (order.isUseCoin()))
      params.add(new NameValue("canUseCoin", Integer.valueOf(1)));
    return params;
  }

  /**
   * forSuccess selects the order-success style for the tax note, and false selects the
   * order-confirm style. Trade title and detail overrides apply only to booking type 0.
   */
  public static SpannableString formatTotalPrice(Order order, Hotel hotel, HashMap<String, Object> params, boolean forSuccess)
  {
    if ((order.getBookingType() == Order.BOOKTYPE_CONFIG) && (params != null) && (params.containsKey("tradetitle")))
      params.get("tradetitle").toString();
    String price;
    // A non-empty price without the sign gains "￥". A null price becomes "", so the later string
    // calls have a value to work on.
    if ((!TextUtils.isEmpty(order.getTotalPrice())) && (!order.getTotalPrice().contains("￥")))
      price = "￥" + order.getTotalPrice();
    else
      price = order.getTotalPrice() == null ? "" : order.getTotalPrice();
    // That text replaces the price, currency sign included.
    if ((order.getBookingType() == Order.BOOKTYPE_CONFIG) && (params != null) && (params.containsKey("tradedetail")))
      price = params.get("tradedetail").toString();
    // drop a trailing ".0", ".00", ... from the price
    if (!TextUtils.isEmpty(WebUtils.findFirst(price, "\\.0+$")))
    {
      // Example: "￥128.00" matches ".00", the last dot is at index 4, and the price becomes
      // "￥128". "￥128.50" has no match and stays as it is.
      int dotIndex = price.lastIndexOf(".");
      if ((dotIndex >= 0) && (dotIndex < price.length()))
        price = price.substring(0, dotIndex);
    }
    SpannableString priceSpan;
    // Only hotels whose group id starts with "8" and whose price starts with the sign get the tax
    // note. hotel must not be null.
    if ((hotel.getGroupId().startsWith("8")) && (!TextUtils.isEmpty(price)) && (price.startsWith("￥")))
    {
      price = price + " (含税费)";
      priceSpan = new SpannableString(price);
      // The note " (含税费)" is six characters long, so the span that starts at length minus 6 covers
      // exactly the note.
      priceSpan.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), forSuccess ? R.style.ordersuccess_suifei : R.style.orderconfirm_suifei), -6 + price.length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    else
    {
      priceSpan = new SpannableString(price);
    }
    // Styles only the leading "￥".
    if ((price != null) && (price.startsWith("￥")))
      priceSpan.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.rmb_top), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return priceSpan;
  }
}
