package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderFormItem;
import com.selvavik.hotel.model.OrderFormItem.OrderFormItemGroup;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.view.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class OrderFormBuilder
{
  /**
   * Rebuilds the order's form groups from scratch. The second group is always appended, even when
   * it ends up empty.
   */
  public static void fillOrderFormGroups(Order paramOrder, Map<String, Object> paramMap)
  {
    ArrayList localArrayList = new ArrayList(2);
    OrderFormItemGroup localOrderFormItemGroup = new OrderFormItemGroup();
    ArrayList localArrayList1 = new ArrayList(3);
    // Web bookings (type 2) that already carry server forms use those forms. Every other order
    // gets the local guest-name and phone group.
    if ((paramOrder.getBookingType() == 2) && (CommonUtils.sizeOf(paramOrder.getWeborderForms()) > 0))
    {
      localArrayList.addAll(paramOrder.getWeborderForms());
    }
    else
    {
      localArrayList1.add(new OrderFormItem(R.drawable.order_form_guest, "edit", "入住人", paramOrder.getGuestName(), "guestname", "请填写入住人姓名"));
      localArrayList1.add(new OrderFormItem(R.drawable.order_form_tel, "edit", "联系电话", paramOrder.getGuestPhone(), "contactphone", "请填写联系人手机号"));
      localOrderFormItemGroup.setItems(localArrayList1);
      // Any room count above zero adds the single-name hint.
      if (paramOrder.getRoomNum() > 0)
        localOrderFormItemGroup.setExtraText("预订多房间也只需填写一个姓名");
      localArrayList.add(localOrderFormItemGroup);
    }
    OrderFormItemGroup localOrderFormItemGroup2 = new OrderFormItemGroup();
    ArrayList localArrayList3 = new ArrayList(5);
    if (paramOrder.getCouponEngine() != null)
    {
      // A missing "selectCoupon" key compares "" with "1", so the coupon is treated as not
      // selected.
      boolean bool = TextUtils.equals("1", paramMap.containsKey("selectCoupon") ? paramMap.get("selectCoupon").toString() : "");
      // The coupon engine may return null or an empty list. Only a non-empty result is copied into
      // the group.
      ArrayList localArrayList2 = paramOrder.getCouponEngine().createOrderForms(bool, "drawable:2130837938");
      if ((localArrayList2 != null) && (localArrayList2.size() > 0))
        localArrayList3.addAll(localArrayList2);
    }
    // Notice segments are split on "###" and joined again with the same separator. String.split
    // drops trailing empty segments, so "a###b###" is stored as tips "a###b".
    String str1 = CommonUtils.getMapString(paramMap, "notice");
    if (!TextUtils.isEmpty(str1))
    {
      String[] arrayOfString1 = str1.split("###");
      if (arrayOfString1 != null)
      {
        String str2 = CommonUtils.getMapString(paramMap, "notice_abbr");
        if (!TextUtils.isEmpty(str2))
          str2.split("###");
        new ArrayList(arrayOfString1.length);
        StringBuilder localStringBuilder1 = new StringBuilder();
        for (int i1 = 0; i1 < arrayOfString1.length; i1++)
        {
          String str3 = arrayOfString1[i1];
          if (localStringBuilder1.length() > 0)
            localStringBuilder1.append("###");
          localStringBuilder1.append(str3);
        }
        // Tips change only when a notice is present. Otherwise the order keeps its earlier tips.
        paramOrder.setTips(localStringBuilder1.toString());
      }
    }
    // All welfare segments become one folded item. "x###y" turns into a single value "x###y".
    String str5 = CommonUtils.getMapString(paramMap, "welfare");
    if (!TextUtils.isEmpty(str5))
    {
      String[] arrayOfString2 = str5.split("###");
      if ((arrayOfString2 != null) && (arrayOfString2.length > 0))
      {
        String str4 = CommonUtils.getMapString(paramMap, "welfare_abbr");
        if (!TextUtils.isEmpty(str4))
          str4.split("###");
        new ArrayList(arrayOfString2.length);
        StringBuffer localStringBuffer = new StringBuffer();
        for (int m = 0; m < arrayOfString2.length; m++)
        {
          String str6 = arrayOfString2[m];
          if (localStringBuffer.length() > 0)
            localStringBuffer.append("###");
          localStringBuffer.append(str6);
        }
        localArrayList3.add(new OrderFormItem(R.drawable.order_form_coupon, "fold", "入住福利", localStringBuffer.toString(), "", ""));
      }
    }
    localOrderFormItemGroup2.setItems(localArrayList3);
    localArrayList.add(localOrderFormItemGroup2);
    paramOrder.setOrderFormItemGroups(localArrayList);
  }

  /**
   * Builds the single "订单信息" group shown on the order detail. It replaces any groups the order
   * already had.
   */
  public static void fillOrderInfoGroups(Order paramOrder)
  {
    ArrayList localArrayList = new ArrayList(2);
    OrderFormItemGroup localOrderFormItemGroup = new OrderFormItemGroup();
    localOrderFormItemGroup.setGroupName("订单信息");
    localOrderFormItemGroup.setIcon("http://static.example/images/icon/orderinfo.png");
    ArrayList localArrayList1 = new ArrayList(3);
    localArrayList1.add(new OrderFormItem("http://cdn.example/kflq/orderdetail/orderdetail_icon_orderid.png", "basic", "订单编号:", paramOrder.getOutOid(), "", ""));
    HashMap localHashMap = paramOrder.getWebOrderInfo();
    String str1;
    // A server "tradetitle" replaces the default price label, with ":" appended.
    if ((localHashMap != null) && (localHashMap.containsKey("tradetitle")))
      str1 = localHashMap.get("tradetitle").toString() + ":";
    else
      str1 = "订单总价:";
    String str3;
    // Adds the "￥" prefix only when it is missing, so "120" becomes "￥120" and "￥120" stays as it
    // is. A server "tradedetail" then replaces the price text entirely.
    if (!paramOrder.getTotalPrice().contains("￥"))
      str3 = "￥" + paramOrder.getTotalPrice();
    else
      str3 = paramOrder.getTotalPrice();
    String str2 = str3;
    if ((localHashMap != null) && (localHashMap.containsKey("tradedetail")))
      str2 = localHashMap.get("tradedetail").toString();
    localArrayList1.add(new OrderFormItem("http://cdn.example/kflq/orderdetail/orderdetail_icon_price.png", "basic", str1, str2, "", ""));
    try
    {
      String str4 = paramOrder.getCheckIn();
      String str5 = paramOrder.getCheckOut();
      // Both dates must be in yyyy-MM-dd form. Date.getMonth() is zero-based, so a parsed month of
      // 2 is shown as "3月". The night count comes from DateTimeUtil.daysBetween.
      SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
      Date localDate1 = localSimpleDateFormat.parse(str4);
      Date localDate2 = localSimpleDateFormat.parse(str5);
      localArrayList1.add(new OrderFormItem("http://cdn.example/kflq/orderdetail/orderdetail_icon_date.png", "basic", "入住日期:", CommonUtils.concatToString(new Object[] { Integer.valueOf(1 + localDate1.getMonth()), "月", Integer.valueOf(localDate1.getDate()), "日 - ", Integer.valueOf(1 + localDate2.getMonth()), "月", Integer.valueOf(localDate2.getDate()), "日 (住", Integer.valueOf(DateTimeUtil.daysBetween(localDate1, localDate2)), "晚)" }), "", ""));
    }
    catch (Exception localException)
    {
      // the stay dates are left out when they cannot be parsed
    }
    localArrayList1.add(new OrderFormItem(R.drawable.orderdetail_icon_room, "basic", "入住房型:", paramOrder.getRoomTypeName() + " " + paramOrder.getRoomNum() + "间", "", ""));
    localArrayList1.add(new OrderFormItem("http://cdn.example/kflq/orderdetail/orderdetail_icon_guest.png", "basic", "入住姓名:", paramOrder.getRealCheckName(), "guestname", "请填写入住人姓名"));
    localArrayList1.add(new OrderFormItem("http://cdn.example/kflq/orderdetail/orderdetail_icon_phone.png", "basic", "联系电话:", paramOrder.getRealCheckPhone(), "contactphone", "请填写联系人手机号"));
    paramOrder.getHotelBrand();
    // The customer-service phone row appears only when a 400 number is present. The same number is
    // both displayed and dialled.
    if (!TextUtils.isEmpty(paramOrder.getTel400()))
    {
      OrderFormItem localOrderFormItem = new OrderFormItem();
      localOrderFormItem.setIcon("drawable:2130837974");
      localOrderFormItem.setType("tel");
      localOrderFormItem.setKey("联系客服:");
      localOrderFormItem.setValue(paramOrder.getTel400());
      localOrderFormItem.setTel(paramOrder.getTel400());
      localArrayList1.add(localOrderFormItem);
    }
    if (paramOrder.getCouponEngine() != null)
    {
      boolean bool = false;
      // Unlike the form builder, the coupon flag is read from the order's web info, not from a
      // caller map. It is true only for the exact string "1".
      if ((paramOrder.getWebOrderInfo() != null) && (paramOrder.getWebOrderInfo().containsKey("selectCoupon")))
        bool = paramOrder.getWebOrderInfo().get("selectCoupon").toString().equals("1");
      ArrayList localArrayList2 = paramOrder.getCouponEngine().createOrderForms(bool, "drawable:2130837970");
      if ((localArrayList2 != null) && (localArrayList2.size() > 0))
        localArrayList1.addAll(localArrayList2);
    }
    // Each notice segment becomes its own window item. The abbreviation is shown in the row, and
    // the full segment opens in the window.
    String str7 = CommonUtils.getMapString(localHashMap, "notice");
    if (!TextUtils.isEmpty(str7))
    {
      String[] arrayOfString3 = str7.split("###");
      if (arrayOfString3 != null)
      {
        String str8 = CommonUtils.getMapString(localHashMap, "notice_abbr");
        String[] arrayOfString4 = null;
        if (!TextUtils.isEmpty(str8))
          arrayOfString4 = str8.split("###");
        // fall back to the full texts when the abbreviations do not match them one to one
        if ((arrayOfString4 == null) || (arrayOfString4.length != arrayOfString3.length))
          arrayOfString4 = arrayOfString3;
        new ArrayList(arrayOfString3.length);
        for (int i5 = 0; i5 < arrayOfString3.length; i5++)
        {
          String str9 = arrayOfString3[i5];
          String str10 = arrayOfString4[i5];
          OrderFormItem localOrderFormItem3 = new OrderFormItem("window", "温馨提示", str10);
          localOrderFormItem3.setIcon("drawable:2130837970");
          localOrderFormItem3.setWindow_title("温馨提示");
          localOrderFormItem3.setWindow_detail(str9);
          localArrayList1.add(localOrderFormItem3);
        }
      }
    }
    // Welfare segments follow the same row and window split as notices. They also fall back to the
    // full texts when the abbreviation count differs.
    String str11 = CommonUtils.getMapString(localHashMap, "welfare");
    if (!TextUtils.isEmpty(str11))
    {
      String[] arrayOfString1 = str11.split("###");
      if (arrayOfString1 != null)
      {
        String str12 = CommonUtils.getMapString(localHashMap, "welfare_abbr");
        String[] arrayOfString2 = null;
        if (!TextUtils.isEmpty(str12))
          arrayOfString2 = str12.split("###");
        if ((arrayOfString2 == null) || (arrayOfString2.length != arrayOfString1.length))
          arrayOfString2 = arrayOfString1;
        new ArrayList(arrayOfString1.length);
        for (int i3 = 0; i3 < arrayOfString1.length; i3++)
        {
          String str13 = arrayOfString1[i3];
          String str14 = arrayOfString2[i3];
          OrderFormItem localOrderFormItem2 = new OrderFormItem("window", "本单福利", str14);
          localOrderFormItem2.setWindow_title("本单福利");
          localOrderFormItem2.setIcon("drawable:2130837970");
          localOrderFormItem2.setWindow_detail(str13);
          localArrayList1.add(localOrderFormItem2);
        }
      }
    }
    localOrderFormItemGroup.setItems(localArrayList1);
    localArrayList.add(localOrderFormItemGroup);
    paramOrder.setOrderFormItemGroups(localArrayList);
  }
}
