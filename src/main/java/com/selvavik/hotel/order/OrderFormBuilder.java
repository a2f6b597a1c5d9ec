/*
 * Builds the grouped form items that order screens display and stores them on the Order.
 * fillOrderFormGroups prepares the booking form: a guest group, or the server's own forms for
 * loginless bookings, followed by a benefit group of coupon and welfare items. It also writes the
 * notice text into the order's tips. fillOrderInfoGroups prepares the read-only order details as
 * one group. Both replace the order's existing groups, and both split multi-entry texts on "###".
 */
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
   * The keys read from params are selectCoupon, notice, notice_abbr, welfare and welfare_abbr. A
   * notice or welfare text that comes back empty adds nothing.
   */
  public static void fillOrderFormGroups(Order order, Map<String, Object> params)
  {
    ArrayList groups = new ArrayList(2);
    OrderFormItemGroup guestGroup = new OrderFormItemGroup();
    ArrayList guestItems = new ArrayList(3);
    // A loginless booking whose server sent its own web order forms uses those groups in place of
    // the built-in name and phone fields.
    if ((order.getBookingType() == Order.BOOKTYPE_CONFIG_LOGINLESS) && (CommonUtils.sizeOf(order.getWeborderForms()) > 0))
    {
      groups.addAll(order.getWeborderForms());
    }
    else
    {
      // Prefilled with the guest name and phone already on the order.
      guestItems.add(new OrderFormItem(R.drawable.order_form_guest, "edit", "入住人", order.getGuestName(), "guestname", "请填写入住人姓名"));
      guestItems.add(new OrderFormItem(R.drawable.order_form_tel, "edit", "联系电话", order.getGuestPhone(), "contactphone", "请填写联系人手机号"));
      guestGroup.setItems(guestItems);
      // The extra note is attached whenever the room count is above zero.
      if (order.getRoomNum() > 0)
        guestGroup.setExtraText("预订多房间也只需填写一个姓名");
      groups.add(guestGroup);
    }
    OrderFormItemGroup benefitGroup = new OrderFormItemGroup();
    ArrayList benefitItems = new ArrayList(5);
    if (order.getCouponEngine() != null)
    {
      // Only a selectCoupon value whose string form is exactly "1" counts as selected. A missing
      // key compares "" and yields false.
      boolean selectCoupon = TextUtils.equals("1", params.containsKey("selectCoupon") ? params.get("selectCoupon").toString() : "");
      // The coupon engine builds its own items. A null or empty list adds nothing to the benefit
      // group.
      ArrayList couponForms = order.getCouponEngine().createOrderForms(selectCoupon, "drawable:2130837938");
      if ((couponForms != null) && (couponForms.size() > 0))
        benefitItems.addAll(couponForms);
    }
    String noticeText = CommonUtils.getMapString(params, "notice");
    if (!TextUtils.isEmpty(noticeText))
    {
      String[] notices = noticeText.split("###");
      if (notices != null)
      {
        String noticeAbbrText = CommonUtils.getMapString(params, "notice_abbr");
        if (!TextUtils.isEmpty(noticeAbbrText))
          noticeAbbrText.split("###");
        new ArrayList(notices.length);
        StringBuilder tips = new StringBuilder();
        // Rejoins the pieces with "###". The separator is written only once tips is non-empty, and
        // split drops trailing empties, so leading and trailing empty pieces vanish: "###a###b###"
        // becomes "a###b".
        for (int i = 0; i < notices.length; i++)
        {
          String notice = notices[i];
          if (tips.length() > 0)
            tips.append("###");
          tips.append(notice);
        }
        // The notices end up in the order's tips rather than as form items on this screen.
        order.setTips(tips.toString());
      }
    }
    String welfareText = CommonUtils.getMapString(params, "welfare");
    if (!TextUtils.isEmpty(welfareText))
    {
      String[] welfares = welfareText.split("###");
      if ((welfares != null) && (welfares.length > 0))
      {
        String welfareAbbrText = CommonUtils.getMapString(params, "welfare_abbr");
        if (!TextUtils.isEmpty(welfareAbbrText))
          welfareAbbrText.split("###");
        new ArrayList(welfares.length);
        StringBuffer welfareValue = new StringBuffer();
        // Same rejoin as for the notices, so the welfare entries end up in one "###"-separated
        // value.
        for (int m = 0; m < welfares.length; m++)
        {
          String welfare = welfares[m];
          if (welfareValue.length() > 0)
            welfareValue.append("###");
          welfareValue.append(welfare);
        }
        // A single fold item carries all welfare entries and is appended after any coupon items.
        benefitItems.add(new OrderFormItem(R.drawable.order_form_coupon, "fold", "入住福利", welfareValue.toString(), "", ""));
      }
    }
    benefitGroup.setItems(benefitItems);
    // The benefit group is added even when empty, so it is always the last group in the result.
    groups.add(benefitGroup);
    order.setOrderFormItemGroups(groups);
  }

  /**
   * Builds the read-only detail list from the order and its webOrderInfo map, in this order: order
   * number, price, stay dates, room, guest and phone, then the optional service phone, coupon,
   * notice and welfare items.
   */
  public static void fillOrderInfoGroups(Order order)
  {
    ArrayList groups = new ArrayList(2);
    OrderFormItemGroup infoGroup = new OrderFormItemGroup();
    infoGroup.setGroupName("订单信息");
    infoGroup.setIcon("http://static.example/images/icon/orderinfo.png");
    ArrayList infoItems = new ArrayList(3);
    infoItems.add(new OrderFormItem("http://cdn.example/kflq/orderdetail/orderdetail_icon_orderid.png", "basic", "订单编号:", order.getOutOid(), "", ""));
    HashMap webOrderInfo = order.getWebOrderInfo();
    String priceLabel;
    // A server tradetitle replaces the default price label, with a colon appended.
    if ((webOrderInfo != null) && (webOrderInfo.containsKey("tradetitle")))
      priceLabel = webOrderInfo.get("tradetitle").toString() + ":";
    else
      priceLabel = "订单总价:";
    String priceText;
    // A bare amount gains the currency sign: "298" becomes "￥298", while "￥298" is kept as it is.
    if (!order.getTotalPrice().contains("￥"))
      priceText = "￥" + order.getTotalPrice();
    else
      priceText = order.getTotalPrice();
    // A server tradedetail replaces the whole price text, including the sign added above.
    if ((webOrderInfo != null) && (webOrderInfo.containsKey("tradedetail")))
      priceText = webOrderInfo.get("tradedetail").toString();
    infoItems.add(new OrderFormItem("http://cdn.example/kflq/orderdetail/orderdetail_icon_price.png", "basic", priceLabel, priceText, "", ""));
    try
    {
      String checkIn = order.getCheckIn();
      String checkOut = order.getCheckOut();
      // Both dates must parse as yyyy-MM-dd before the date row is built.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
      Date checkInDate = dateFormat.parse(checkIn);
      Date checkOutDate = dateFormat.parse(checkOut);
      // Date.getMonth is zero-based, hence the +1: a check-in with month index 2 and day 5 shows
      // as 3月5日. The night count in brackets comes from DateTimeUtil.daysBetween.
      infoItems.add(new OrderFormItem("http://cdn.example/kflq/orderdetail/orderdetail_icon_date.png", "basic", "入住日期:", CommonUtils.concatToString(new Object[] { Integer.valueOf(1 + checkInDate.getMonth()), "月", Integer.valueOf(checkInDate.getDate()), "日 - ", Integer.valueOf(1 + checkOutDate.getMonth()), "月", Integer.valueOf(checkOutDate.getDate()), "日 (住", Integer.valueOf(DateTimeUtil.daysBetween(checkInDate, checkOutDate)), "晚)" }), "", ""));
    }
    catch (Exception e)
    {
      // the stay dates are left out when they cannot be parsed
    }
    // The room line is the type name, a space, the room count and the room unit.
    infoItems.add(new OrderFormItem(R.drawable.orderdetail_icon_room, "basic", "入住房型:", order.getRoomTypeName() + " " + order.getRoomNum() + "间", "", ""));
    infoItems.add(new OrderFormItem("http://cdn.example/kflq/orderdetail/orderdetail_icon_guest.png", "basic", "入住姓名:", order.getRealCheckName(), "guestname", "请填写入住人姓名"));
    infoItems.add(new OrderFormItem("http://cdn.example/kflq/orderdetail/orderdetail_icon_phone.png", "basic", "联系电话:", order.getRealCheckPhone(), "contactphone", "请填写联系人手机号"));
    order.getHotelBrand();
    // The service phone row appears only when tel400 is non-empty, and it carries the same number
    // as both value and tel.
    if (!TextUtils.isEmpty(order.getTel400()))
    {
      OrderFormItem telItem = new OrderFormItem();
      telItem.setIcon("drawable:2130837974");
      telItem.setType("tel");
      telItem.setKey("联系客服:");
      telItem.setValue(order.getTel400());
      telItem.setTel(order.getTel400());
      infoItems.add(telItem);
    }
    if (order.getCouponEngine() != null)
    {
      boolean selectCoupon = false;
      // Unlike the booking form, coupon selection here comes from webOrderInfo. It is true only
      // for a value whose string form equals "1".
      if ((order.getWebOrderInfo() != null) && (order.getWebOrderInfo().containsKey("selectCoupon")))
        selectCoupon = order.getWebOrderInfo().get("selectCoupon").toString().equals("1");
      ArrayList couponForms = order.getCouponEngine().createOrderForms(selectCoupon, "drawable:2130837970");
      if ((couponForms != null) && (couponForms.size() > 0))
        infoItems.addAll(couponForms);
    }
    String noticeText = CommonUtils.getMapString(webOrderInfo, "notice");
    if (!TextUtils.isEmpty(noticeText))
    {
      String[] notices = noticeText.split("###");
      if (notices != null)
      {
        String noticeAbbrText = CommonUtils.getMapString(webOrderInfo, "notice_abbr");
        String[] noticeAbbrs = null;
        if (!TextUtils.isEmpty(noticeAbbrText))
          noticeAbbrs = noticeAbbrText.split("###");
        // fall back to the full texts when the abbreviations do not match them one to one
        if ((noticeAbbrs == null) || (noticeAbbrs.length != notices.length))
          noticeAbbrs = notices;
        new ArrayList(notices.length);
        // Adds one popup item per notice. The abbreviation is the visible text and the full notice
        // becomes the window detail. The fallback above keeps every index within noticeAbbrs.
        for (int i = 0; i < notices.length; i++)
        {
          String notice = notices[i];
          String noticeAbbr = noticeAbbrs[i];
          OrderFormItem noticeItem = new OrderFormItem("window", "温馨提示", noticeAbbr);
          noticeItem.setIcon("drawable:2130837970");
          noticeItem.setWindow_title("温馨提示");
          noticeItem.setWindow_detail(notice);
          infoItems.add(noticeItem);
        }
      }
    }
    String welfareText = CommonUtils.getMapString(webOrderInfo, "welfare");
    if (!TextUtils.isEmpty(welfareText))
    {
      String[] welfares = welfareText.split("###");
      if (welfares != null)
      {
        String welfareAbbrText = CommonUtils.getMapString(webOrderInfo, "welfare_abbr");
        String[] welfareAbbrs = null;
        if (!TextUtils.isEmpty(welfareAbbrText))
          welfareAbbrs = welfareAbbrText.split("###");
        // Same one-to-one fallback as the notices: with two welfares and three abbreviations, the
        // full welfare texts are shown instead.
        if ((welfareAbbrs == null) || (welfareAbbrs.length != welfares.length))
          welfareAbbrs = welfares;
        new ArrayList(welfares.length);
        for (int i = 0; i < welfares.length; i++)
        {
          String welfare = welfares[i];
          String welfareAbbr = welfareAbbrs[i];
          OrderFormItem welfareItem = new OrderFormItem("window", "本单福利", welfareAbbr);
          welfareItem.setWindow_title("本单福利");
          welfareItem.setIcon("drawable:2130837970");
          welfareItem.setWindow_detail(welfare);
          infoItems.add(welfareItem);
        }
      }
    }
    infoGroup.setItems(infoItems);
    groups.add(infoGroup);
    // Replaces any groups already on the order with this single info group.
    order.setOrderFormItemGroups(groups);
  }
}
