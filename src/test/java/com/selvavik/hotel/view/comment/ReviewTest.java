package com.selvavik.hotel.view.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.order.OrderDetailActivity;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.view.AppDriver;
import com.selvavik.hotel.view.R;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reviewing a stay from the order's detail: the quick rating and the photo review with tags. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    static final String PHONE = "13800000011", HID = "002100002";
    AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.withServer();
        app.server.user(PHONE).name = "王五";
        app.returningUser();
        app.loggedIn(PHONE);
        JSONObject order = new JSONObject();
        order.put("innerId", "R1");
        order.put("outId", "HTR1");
        order.put("bookingType", 1);
        order.put("hid", HID);
        order.put("hotelName", "汉庭酒店(北京西单店)");
        order.put("roomTypeDesc", "标准大床房");
        order.put("checkIn", LocalDate.now().minusDays(2).toString());
        order.put("checkOut", LocalDate.now().minusDays(1).toString());
        order.put("roomNum", 1);
        order.put("totalPrice", "259");
        order.put("guestName", "王五");
        order.put("status", 2);
        order.put("statusDesc", "已离店");
        app.server.addOrder(PHONE, order);
        app.launch();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The stayed order's detail, opened the way a notice opens it. */
    OrderDetailActivity detail() throws Exception {
        OrderDetailActivity.startByOid(app.current, "R1", 2);
        assertTrue(app.describe(), app.until(() -> app.current instanceof OrderDetailActivity
                && app.current.findViewById(R.id.pay_btn).getVisibility() == View.VISIBLE, 15000));
        return (OrderDetailActivity) app.current;
    }

    @Test
    public void quickRatingIsSentAndShowsInTheHotelsReviews() throws Exception {
        OrderDetailActivity detail = detail();
        assertTrue(app.texts().toString(), app.texts().contains("评价订单"));
        detail.findViewById(R.id.pay_btn).performClick();
        assertTrue(app.describe(), app.until(() -> app.current instanceof CommentDialog, 15000));
        CommentDialog dialog = (CommentDialog) app.current;
        assertTrue(app.texts().toString(), app.texts().contains("酒店评分"));
        dialog.findViewById(R.id.submit).performClick();
        assertEquals("亲，两个都要评分哟～", AppDriver.toast());
        ((RatingBar) dialog.findViewById(R.id.hotelRating)).setRating(4);
        ((RatingBar) dialog.findViewById(R.id.innmallRating)).setRating(5);
        ((EditText) dialog.findViewById(R.id.content_container)).setText("房间干净，早餐不错");
        dialog.findViewById(R.id.submit).performClick();
        assertTrue(app.describe(), app.until(() -> "评论成功".equals(AppDriver.toast()), 15000));
        assertEquals(View.GONE, detail.findViewById(R.id.pay_btn).getVisibility());
        assertEquals("房间干净，早餐不错", ProtocolApi.getHotelComments(HID, "0", "20").getResults().get(0).getContent());
        assertEquals(1, app.server.orders(PHONE).get(0).getIntValue("hasComment"));
    }
}
