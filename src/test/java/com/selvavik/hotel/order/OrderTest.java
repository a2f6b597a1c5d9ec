package com.selvavik.hotel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.view.AppDriver;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.HuoliInputItem;

import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Booking a room through the app's own booking, then the user's orders: list, detail, pay, share, cancel, delete. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    static final String PHONE = "13800000000", HID = "002100002";
    AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.withServer();
        app.server.user(PHONE).name = "张三";
        app.returningUser();
        app.loggedIn(PHONE);
        // the device is in Beijing (else the main screen asks for a city)
        org.robolectric.Shadows.shadowOf((android.app.Application) app.context()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.context().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            org.robolectric.Shadows.shadowOf(lm).setProviderEnabled(provider, true);
            Location fix = new Location(provider);
            fix.setLatitude(39.9069);
            fix.setLongitude(116.3742);
            fix.setTime(System.currentTimeMillis());
            org.robolectric.Shadows.shadowOf(lm).simulateLocation(fix);
        }
        app.launch();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The room of the hotel's detail, booked as the detail's room click does. */
    OrderConfirmActivity confirm() throws Exception {
        String in = LocalDate.now().toString(), out = LocalDate.now().plusDays(2).toString();
        HotelDetailResult.Room room = ProtocolApi.getHotelDetail(HID, in, out, "2", "f", "", null, null).getRoomGroup().getHdRooms().get(0);
        Hotel hotel = new Hotel();
        hotel.setHid(HID);
        hotel.setName("汉庭酒店(北京西单店)");
        hotel.setBrand("汉庭");
        Order order = new Order();
        order.setCheckIn(in);
        order.setCheckOut(out);
        order.setRoomNum(1);
        new HotelOrderFlow(order, hotel, app.current).startBooking(room);
        waitFor(() -> app.current instanceof OrderConfirmActivity);
        return (OrderConfirmActivity) app.current;
    }

    List<JSONObject> orders() {
        return app.server.orders(PHONE);
    }

    @Test
    public void roomIsBookedFromConfirmToSuccess() throws Exception {
        OrderConfirmActivity confirm = confirm();
        String texts = app.texts().toString();
        assertTrue(texts, texts.contains("张三") && texts.contains(PHONE) && texts.contains("标准大床房") && texts.contains("2晚"));
        assertTrue(texts, texts.contains("￥518") && texts.contains("入住当天18:00前可免费取消"));
        confirm.findViewById(R.id.next_btn).performClick();
        waitFor(() -> app.current instanceof OrderSuccessActivity);
        assertTrue(app.describe(), app.texts().contains("预订成功"));
        assertEquals(1, orders().size());
        assertEquals("张三", orders().get(0).getString("guestName"));
        assertEquals(1, orders().get(0).getIntValue("bookingType"));
        app.current.findViewById(R.id.next_btn).performClick();
        waitFor(() -> app.current instanceof OrderDetailActivity && find("订单号") != null);
        assertTrue(app.texts().toString(), app.texts().contains(orders().get(0).getString("outId")));
    }

    @Test
    public void emptyGuestNameOrBadPhoneIsRefused() throws Exception {
        OrderConfirmActivity confirm = confirm();
        ((HuoliInputItem) confirm.orderInfoForm.findViewWithTag(confirm.guestFormItems.get(0))).setText("");
        confirm.findViewById(R.id.next_btn).performClick();
        assertEquals("请填写完整入住人姓名~", AppDriver.toast());
        ((HuoliInputItem) confirm.orderInfoForm.findViewWithTag(confirm.guestFormItems.get(0))).setText("李四");
        ((HuoliInputItem) confirm.orderInfoForm.findViewWithTag(confirm.guestFormItems.get(1))).setText("12345");
        confirm.findViewById(R.id.next_btn).performClick();
        assertEquals("请填写正确的联系电话~", AppDriver.toast());
        app.follow(1000);
        assertTrue(orders().isEmpty());
    }

    @Test
    public void roomCountReverifiesThePriceAndAsksAGuestPerRoom() throws Exception {
        OrderConfirmActivity confirm = confirm();
        confirm.findViewById(R.id.btmprice_view).performClick();
        ListView nights = confirm.priceDetailView.findViewById(R.id.price_list);
        assertEquals(2, nights.getAdapter().getCount());
        confirm.findViewById(R.id.btmprice_view).performClick();
        confirm.orderInfoForm.findViewWithTag(OrderHelper.findFormItem(confirm.order, "addRoom")).performClick();
        choose("2间");
        waitFor(() -> confirm.order.getRoomNum() == 2);
        assertTrue(app.texts().toString(), app.texts().contains("￥1036"));
        confirm.findViewById(R.id.btmprice_view).performClick(); // the breakdown of the new verify answer
        ListView twoRooms = confirm.priceDetailView.findViewById(R.id.price_list);
        assertEquals("￥259x2", ((com.selvavik.hotel.model.KeyValueModel) twoRooms.getAdapter().getItem(1)).getValue());
        confirm.findViewById(R.id.btmprice_view).performClick();
        ((HuoliInputItem) confirm.orderInfoForm.findViewWithTag(confirm.guestFormItems.get(1))).setText("张三");
        confirm.findViewById(R.id.next_btn).performClick();
        assertEquals("每间房应填写不同的姓名~", AppDriver.toast());
        ((HuoliInputItem) confirm.orderInfoForm.findViewWithTag(confirm.guestFormItems.get(1))).setText("李四");
        confirm.findViewById(R.id.next_btn).performClick();
        waitFor(() -> app.current instanceof OrderSuccessActivity);
        assertEquals("张三,李四", app.server.orders(PHONE).get(0).getString("guestName"));
        assertEquals(2, app.server.orders(PHONE).get(0).getIntValue("roomNum"));
    }

    /** The app's own booking is paid at the hotel: nothing to pay after booking, and the list and detail say so. */
    @Test
    public void ownBookingIsPaidAtTheHotel() throws Exception {
        OrderConfirmActivity confirm = confirm();
        assertTrue(app.texts().toString(), app.texts().contains("到店付款"));
        confirm.findViewById(R.id.next_btn).performClick();
        waitFor(() -> app.current instanceof OrderSuccessActivity);
        assertTrue(app.texts().toString(), app.texts().contains("预订成功") && !app.texts().contains("去支付"));
        OrderListActivity list = openList();
        assertEquals("预订成功", list.adapter.orders.get(0).getStatusDesc());
        ListView lv = list.ordersListView.getRefreshableView();
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        waitFor(() -> app.current instanceof OrderDetailActivity && find("付款方式") != null);
        assertTrue(app.texts().toString(), app.texts().contains("到店付款") && !app.texts().contains("去支付"));
    }

    JSONObject order(String id, String hotelName, int status, String statusDesc) {
        JSONObject order = new JSONObject();
        order.put("innerId", id);
        order.put("outId", "HT" + id);
        order.put("bookingType", 1);
        order.put("hid", HID);
        order.put("hotelName", hotelName);
        order.put("roomTypeDesc", "标准大床房");
        order.put("checkIn", LocalDate.now().plusDays(1).toString());
        order.put("checkOut", LocalDate.now().plusDays(2).toString());
        order.put("roomNum", 1);
        order.put("totalPrice", "259");
        order.put("guestName", "张三");
        order.put("status", status);
        order.put("statusDesc", statusDesc);
        order.put("tel", "010-66010002");
        return order;
    }

    /** The user centre's "我的订单" row. */
    OrderListActivity openList() throws Exception {
        View button = app.current.findViewById(R.id.usercenter_rb);
        if (button != null)
            button.performClick();
        else
            com.selvavik.hotel.view.UsersCenterActivity.start(app.current);
        waitFor(() -> find("我的订单") != null);
        click("我的订单");
        waitFor(() -> app.current instanceof OrderListActivity && ((OrderListActivity) app.current).adapter != null);
        return (OrderListActivity) app.current;
    }

    @Test
    public void orderListPagesAndOpensTheDetail() throws Exception {
        for (int i = 1; i <= 12; i++)
            app.server.addOrder(PHONE, order("A" + i, "酒店" + i, 0, "预订成功"));
        OrderListActivity list = openList();
        assertEquals(10, list.adapter.getCount());
        assertTrue(app.texts().toString(), app.texts().contains("酒店12") && !app.texts().contains("酒店2"));
        new OrderListScrollListener(list).onScroll(list.ordersListView.getRefreshableView(), 5, 6, 11);
        waitFor(() -> list.adapter.getCount() == 12);
        assertEquals("酒店1", list.adapter.orders.get(11).getHotelName());
        ListView lv = list.ordersListView.getRefreshableView();
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        // with more than two orders listed, the detail's query asks for a rating in the market
        waitFor(() -> app.current instanceof com.selvavik.hotel.view.GoMarketDialog);
        View detail = app.shown.get(app.shown.size() - 2).getWindow().getDecorView();
        for (String text : new String[] {"酒店12", "HTA12", "取消订单", "预订成功", "酒店电话", "请于入住当天18:00前到店"})
            assertTrue(text, find(detail, text) != null);
    }

    @Test
    public void orderIsCancelledFromItsDetail() throws Exception {
        app.server.addOrder(PHONE, order("A7", "汉庭酒店(北京西单店)", 0, "预订成功"));
        OrderListActivity list = openList();
        ListView lv = list.ordersListView.getRefreshableView();
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        waitFor(() -> app.current instanceof OrderDetailActivity && find("取消订单") != null);
        click("取消订单");
        click("是的");
        waitFor(() -> find("已取消") != null);
        assertEquals(1, app.server.orders(PHONE).get(0).getIntValue("status"));
        assertTrue(app.texts().toString(), app.texts().contains("删除订单"));
    }

    @Test
    public void orderIsSharedAsAPictureOfItsCard() throws Exception {
        app.server.addOrder(PHONE, order("A6", "汉庭酒店(北京西单店)", 0, "预订成功"));
        OrderListActivity list = openList();
        ListView lv = list.ordersListView.getRefreshableView();
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        waitFor(() -> app.current instanceof OrderDetailActivity && find("分享") != null);
        click("分享");
        OrderShareDialog share = (OrderShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.orderInfoView.getText().toString(), share.orderInfoView.getText().toString().contains("张三"));
        assertEquals("分享到微信", share.titleView.getText().toString());
        app.follow(500);
        share.confirmView.performClick();
        assertTrue(share.shareBitmap != null);
    }

    @Test
    public void chainOrderIsPaidWithAlipayOnlyWhenThePayServiceSaysPaid() throws Exception {
        JSONObject booked = order("W1", "如家精选酒店(北京王府井店)", 0, "待支付");
        booked.put("bookingType", 0);
        booked.put("hid", "001100001");
        booked.put("rule", "001");
        booked.put("payInfo", JSONObject.parseObject("{\"needPay\":1,\"payStatus\":0}"));
        app.server.addOrder(PHONE, booked);
        OrderListActivity list = openList();
        ListView lv = list.ordersListView.getRefreshableView();
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        waitFor(() -> app.current instanceof OrderDetailActivity && find("去支付") != null);
        click("去支付");
        waitFor(() -> app.current instanceof OrderPayActivity && ((OrderPayActivity) app.current).selectedPayType != null);
        OrderPayActivity pay = (OrderPayActivity) app.current;
        assertEquals("alipay", pay.selectedPayType.type);
        try {
            pay.findViewById(R.id.pay_btn).performClick();
            app.follow(3000);
            assertTrue(app.current == pay && !pay.isFinishing());
            com.selvavik.hotel.pay.PayRequest.setPaid(true);
            pay.findViewById(R.id.pay_btn).performClick();
            waitFor(() -> pay.isFinishing());
            assertTrue(pay.isFinishing());
            assertEquals(1, app.server.orders(PHONE).size()); // the upload after paying updates the order it names
        } finally {
            com.selvavik.hotel.pay.PayRequest.setPaid(false);
        }
    }

    @Test
    public void unsyncedLocalOrderIsListedAmongTheServerOnesAndDeletedOnTheDevice() throws Exception {
        JSONObject older = order("A5", "服务器酒店", 0, "预订成功");
        older.put("createTime", LocalDate.now().minusDays(1) + " 10:00:00");
        app.server.addOrder(PHONE, older);
        Order local = new Order(); // a chain-site booking whose upload failed
        local.setHid("001100001");
        local.setHotelName("本地酒店");
        local.setOutOid("C100009");
        local.setCheckIn(LocalDate.now().plusDays(1).toString());
        local.setCheckOut(LocalDate.now().plusDays(2).toString());
        local.setStatusDesc("预订成功");
        com.selvavik.hotel.webhacker.order.OrderDao.getInstance(app.context()).saveOrder(local);
        OrderListActivity list = openList();
        waitFor(() -> list.adapter.getCount() == 2);
        assertEquals("本地酒店", list.adapter.orders.get(0).getHotelName());
        assertTrue(list.adapter.orders.get(0).isLocalOrder());
        ListView lv = list.ordersListView.getRefreshableView();
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        choose("删除订单");
        assertEquals(1, list.adapter.getCount());
        assertTrue(com.selvavik.hotel.webhacker.order.OrderDao.getInstance(app.context()).queryTopValidOrders().isEmpty());
    }

    @Test
    public void longPressDeletesAnOrderFromTheList() throws Exception {
        app.server.addOrder(PHONE, order("A8", "旧酒店", 1, "已取消"));
        app.server.addOrder(PHONE, order("A9", "新酒店", 1, "已取消"));
        OrderListActivity list = openList();
        ListView lv = list.ordersListView.getRefreshableView();
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
        choose("删除订单");
        waitFor(() -> list.adapter.getCount() == 1);
        assertEquals("新酒店", list.adapter.orders.get(0).getHotelName());
        assertEquals(1, app.server.orders(PHONE).size());
    }

    @Test
    public void pullWithNoOrdersLeftEndsTheRefreshAndShowsNoOrders() throws Exception {
        app.server.addOrder(PHONE, order("A3", "旧酒店", 1, "已取消"));
        OrderListActivity list = openList();
        orders().clear(); // deleted on another device
        list.ordersListView.setRefreshing(); // a pull released past the header
        new OrderListRefreshListener(list).onRefresh(list.ordersListView);
        waitFor(() -> !list.ordersListView.isRefreshing());
        assertTrue(!list.ordersListView.isRefreshing());
        assertEquals(View.VISIBLE, list.noOrderView.getVisibility());
    }

    /** Taps a row of the shown list dialog. */
    void choose(String item) {
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (item.equals(String.valueOf(lv.getAdapter().getItem(i))))
                lv.performItemClick(null, i, i);
    }

    void click(String text) {
        View v = find(text);
        assertTrue(text + " not in " + app.texts(), v != null);
        while (!v.isClickable() && v.getParent() instanceof View)
            v = (View) v.getParent();
        v.performClick();
    }

    View find(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null)
                return find(dialog.getWindow().getDecorView(), text);
        return app.current == null ? null : find(app.current.getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null)
                    return f;
            }
        return null;
    }

    /** Runs the app until the condition holds, for at most 20 s of real time (the tasks' network work). */
    void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            app.follow(100);
            Thread.sleep(20);
        }
    }
}
