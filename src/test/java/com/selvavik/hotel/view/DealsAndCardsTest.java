package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selvavik.hotel.model.CouponInfo;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelPromotion;
import com.selvavik.hotel.model.HotelPromotions;
import com.selvavik.hotel.model.TuanInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old generation's deal, promotion and member-card screens, started as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class DealsAndCardsTest {
    AppDriver app;

    @Before
    public void setUp() {
        app = AppDriver.withServer();
        app.returningUser();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The logged-in user's app has started (the launcher reads the stored login). */
    void loggedIn(String phone) throws Exception {
        app.loggedIn(phone);
        app.launch();
    }

    Intent intent(Class<?> screen) {
        return new Intent(app.context(), screen);
    }

    @Test
    public void hotelPromotionsAreListed() throws Exception {
        HotelPromotions promotions = new HotelPromotions();
        HotelPromotion promotion = new HotelPromotion();
        promotion.setTitle("连住两晚送早餐");
        promotions.setPromotions(new ArrayList<>(Arrays.asList(promotion)));
        app.open(intent(HotelPromotionsActivity.class).putExtra("hotelPromotions", promotions));
        app.follow(500);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("优惠列表", "连住两晚送早餐")));
    }

    @Test
    public void cardCouponsShowCountAndNotes() throws Exception {
        CouponInfo coupons = new CouponInfo();
        coupons.setCount("2");
        coupons.setCoupons(new ArrayList<>(Arrays.asList("50元房费抵用券", "免费早餐券")));
        coupons.setIntroduces(new ArrayList<>(Arrays.asList("每单限用一张", "")));
        app.open(intent(MemberCardCouponActivity.class).putExtra("coupons", coupons));
        app.follow(500);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(
                "当前可用优惠券：2张", "50元房费抵用券", "免费早餐券", "· 每单限用一张")));
        assertEquals(1, ((android.view.ViewGroup) app.current.findViewById(R.id.introduceview)).getChildCount());
    }

    @Test
    public void hotelDealsListDealsAndNotes() throws Exception {
        Hotel hotel = new Hotel();
        TuanInfo tuan = new TuanInfo();
        tuan.setTuanList(new ArrayList<>(Arrays.asList("双人间一晚 ￥168")));
        tuan.setDescription("需提前一天预约######周末可用");
        hotel.setTuanInfo(tuan);
        app.open(intent(TuanListActivity.class).putExtra("hotel", hotel));
        app.follow(500);
        ListView list = (ListView) app.current.findViewById(R.id.tuanList_lv);
        assertEquals(1, list.getFooterViewsCount());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(
                "团购列表", "双人间一晚 ￥168", "· 需提前一天预约", "· 周末可用")));
    }

    @Test
    public void dealScreenWithoutDealsCloses() throws Exception {
        app.open(intent(TuanListActivity.class).putExtra("hotel", new Hotel()));
        assertEquals("程序出错请刷新重试~", AppDriver.toast());
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void campaignsAreListedAndOpen() throws Exception {
        app.server.addCampaign("7", "住五送一");
        app.open(intent(ActivityListActivity.class));
        assertTrue(app.until(() -> app.texts().contains("住五送一"), 20000));
        ListView list = (ListView) app.current.findViewById(R.id.activityList_lv);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        app.follow(300);
        assertEquals(PromotionActivity.class, app.current.getClass());
    }

    static com.alibaba.fastjson.JSONObject tuanOrder() {
        return new com.alibaba.fastjson.JSONObject().fluentPut("title", "豪华双人间一晚").fluentPut("price", "199")
                .fluentPut("count", "2").fluentPut("hotelName", "如家酒店(国贸店)").fluentPut("hotelPhone", "01065001234")
                .fluentPut("channelName", "美团").fluentPut("hotelId", "1001");
    }

    @Test
    public void tuanOrdersOpenTheirDetail() throws Exception {
        loggedIn("13800000001");
        app.server.addTuanOrder("13800000001", tuanOrder());
        app.open(intent(TuanOrderListActivity.class));
        assertTrue(app.until(() -> app.texts().contains("豪华双人间一晚"), 20000));
        ListView list = (ListView) app.current.findViewById(R.id.tuanlistview);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        app.follow(300);
        assertEquals(TuanOrderDetailActivity.class, app.current.getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(
                "￥199 x2", "联系美团", "如家酒店(国贸店)", "01065001234")));
        app.current.findViewById(R.id.hoteldetail_tv).performClick();
        app.follow(300);
        assertEquals(HotelDetail.class, app.current.getClass());
    }

    @Test
    public void noTuanOrdersShowsTheHint() throws Exception {
        loggedIn("13800000002");
        app.open(intent(TuanOrderListActivity.class));
        assertTrue(app.until(() -> app.texts().contains("暂无团购订单"), 20000));
    }

    @Test
    public void myTuanOrdersAreListed() throws Exception {
        loggedIn("13800000003");
        app.server.addTuanOrder("13800000003", tuanOrder());
        app.open(intent(TuanOrderDoorActivity.class));
        assertTrue(app.until(() -> app.texts().containsAll(Arrays.asList("我的团购订单", "豪华双人间一晚", "如家酒店(国贸店)")), 20000));
    }

    @Test
    public void shakeOpensTheGiftAndAcceptingCloses() throws Exception {
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.context().getSystemService(android.content.Context.SENSOR_SERVICE);
        android.hardware.Sensor accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        SurpriseActivity screen = (SurpriseActivity) app.open(intent(SurpriseActivity.class));
        assertTrue(app.texts().containsAll(Arrays.asList("神秘礼物", "跳过")));
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder
                .newBuilder(accelerometer, new float[]{30f, 0f, 9.8f}).build());
        app.follow(300);
        assertTrue(screen.animationStarted);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP,
                screen.endRect.centerX(), screen.endRect.centerY(), 0);
        screen.birthdaySurface.dispatchTouchEvent(up);
        assertTrue(screen.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
