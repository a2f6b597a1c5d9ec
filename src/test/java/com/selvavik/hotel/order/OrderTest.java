package com.selvavik.hotel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.data.BrandDataUtil;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.task.HotelDetailLoadTask;
import com.selvavik.hotel.task.TaskExecutor;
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

/** Booking a room through the app's own booking, then the user's orders: list, detail, cancel, delete. */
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
        app.launch();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The room of the hotel's detail, booked as the detail's room click does. */
    OrderConfirmActivity confirm() throws Exception {
        String in = LocalDate.now().toString(), out = LocalDate.now().plusDays(2).toString();
        TaskExecutor.execute(new HotelDetailLoadTask(app.current, "", HID, in, out, "2", "", true));
        waitFor(() -> BrandDataUtil.getRoomGroup(HID, in, out) != null);
        Hotel hotel = new Hotel();
        hotel.setHid(HID);
        hotel.setName("汉庭酒店(北京西单店)");
        hotel.setBrand("汉庭");
        Order order = new Order();
        order.setCheckIn(in);
        order.setCheckOut(out);
        order.setRoomNum(1);
        new HotelOrderFlow(order, hotel, app.current).startBooking(BrandDataUtil.getRoomGroup(HID, in, out).getHdRooms().get(0));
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
        assertTrue(texts, texts.contains("￥518"));
        confirm.findViewById(R.id.next_btn).performClick();
        waitFor(() -> app.current instanceof OrderSuccessActivity);
        assertTrue(app.describe(), app.texts().contains("预订成功"));
        assertEquals(1, orders().size());
        assertEquals("张三", orders().get(0).getString("guestName"));
        assertEquals(1, orders().get(0).getIntValue("bookingType"));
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

    /** Runs the app until the condition holds, for at most 20 s of real time (the tasks' network work). */
    void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            app.follow(100);
            Thread.sleep(20);
        }
    }
}
