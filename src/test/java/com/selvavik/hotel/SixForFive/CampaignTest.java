package com.selvavik.hotel.SixForFive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;

import com.selvavik.hotel.view.AppDriver;
import com.selvavik.hotel.view.GuideDialog;
import com.selvavik.hotel.view.HotelSearchActivity;
import com.selvavik.hotel.view.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Campaigns and prompts of the main screen: guides, the campaign carousel, coins, red packets. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {
    static final String PHONE = "13800000000";
    AppDriver app;

    @Before
    public void setUp() {
        app = AppDriver.withServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.returningUser();
        app.loggedIn(PHONE);
        // the device is in Beijing
        shadowOf((Application) app.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.context().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            shadowOf(lm).setProviderEnabled(provider, true);
            Location fix = new Location(provider);
            fix.setLatitude(39.9);
            fix.setLongitude(116.4);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(fix);
        }
    }

    Dialog shown(Class<?> type) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (type.isInstance(d) && d.isShowing())
                return d;
        return null;
    }

    @After
    public void tearDown() {
        app.stop();
    }

    void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            app.follow(100);
        }
        assertTrue(app.describe() + app.shown, done.call());
    }

    /** Lets the app run for three seconds of real time (its requests and image loads included). */
    void settle() throws Exception {
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; )
            app.follow(100);
    }

    /** The first launch shows the guide; once it is dismissed the day's campaign carousel opens, only once. */
    @Test
    public void guideThenCampaignCarouselOnce() throws Exception {
        app.server.addCampaign("7", "住五送一");
        app.launch();
        Dialog guide = shown(GuideDialog.class);
        assertNotNull(app.describe(), guide);
        assertFalse(app.current instanceof FirstDialog);
        ((android.view.ViewGroup) guide.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0).performClick();
        until(() -> app.current instanceof FirstDialog && !app.current.isFinishing());
        FirstDialog carousel = (FirstDialog) app.current;
        android.view.ViewGroup pager = (android.view.ViewGroup) carousel.findViewById(R.id.mViewPager);
        assertEquals(1, pager.getChildCount()); // the campaign's picture
        // a tap on the picture opens the campaign's page
        pager.getChildAt(0).performClick();
        until(() -> app.current instanceof com.selvavik.hotel.view.WebViewActivity);
        assertTrue(app.current.getIntent().getExtras().toString().contains(app.server.url() + "/wap/campaign/7"));
        // 关闭 slides the carousel out
        carousel.findViewById(R.id.backpage).performClick();
        // the screen's first frame and one after the slide-out's 300 ms (Robolectric draws no frames itself)
        android.view.animation.Animation out = carousel.findViewById(R.id.content_view).getAnimation();
        out.getTransformation(0, new android.view.animation.Transformation());
        out.getTransformation(1000, new android.view.animation.Transformation());
        until(() -> carousel.isFinishing());
        // the next launch today shows neither the guide nor the carousel
        app.launch();
        settle();
        assertTrue(app.describe(), app.current instanceof HotelSearchActivity);
        assertEquals(null, shown(GuideDialog.class));
    }

    /** Coins the backend gave since the last visit pop up once on the main screen. */
    @Test
    public void newCoinsPopUpOnce() throws Exception {
        app.server.state.fiveGiveOne = 1;
        app.server.giveCoins(PHONE, 5, "您已获得5个鹰币，可兑换一晚免费房");
        app.context().getSharedPreferences("kflqsetting", 0).edit().putBoolean("GUIDE_SHOWED", true).commit();
        app.launch();
        until(() -> app.texts().contains("您已获得5个鹰币，可兑换一晚免费房"));
        Dialog coins = shown(com.selvavik.hotel.widget.CustomAlertDialog.class);
        coins.dismiss();
        assertEquals(5, SixForFiveManager.getInstance().getCoin());
        // the campaign's coin state is fetched again on the next start; the pop-up is not repeated
        app.launch();
        settle();
        assertEquals(null, shown(com.selvavik.hotel.widget.CustomAlertDialog.class));
    }

    /** The user as logging in left it on the device (1: phone bound, 2: WeChat bound). */
    void savedUser(int binding) {
        com.selvavik.hotel.model.User user = new com.selvavik.hotel.model.User();
        user.setUid(app.server.user(PHONE).uid);
        user.setPhone(PHONE);
        user.setName(app.server.user(PHONE).name = "张三");
        user.setBindingPhoneAndWx(binding);
        com.selvavik.hotel.utility.PrefsUtil.saveUser(user);
        app.context().getSharedPreferences("kflqsetting", 0).edit().putBoolean("GUIDE_SHOWED", true).commit();
    }

    /** The order form of a room, opened as the hotel detail's room click does. */
    void orderForm(String hid) throws Exception {
        String in = java.time.LocalDate.now().toString(), out = java.time.LocalDate.now().plusDays(1).toString();
        com.selvavik.hotel.protocol.model.HotelDetailResult.Room room = com.selvavik.hotel.protocol.ProtocolApi.getHotelDetail(hid, in, out, "2", "f", "", null, null).getRoomGroup().getHdRooms().get(0);
        com.selvavik.hotel.model.Hotel hotel = new com.selvavik.hotel.model.Hotel();
        hotel.setHid(hid);
        com.selvavik.hotel.model.Order order = new com.selvavik.hotel.model.Order();
        order.setCheckIn(in);
        order.setCheckOut(out);
        order.setRoomNum(1);
        new com.selvavik.hotel.order.HotelOrderFlow(order, hotel, app.current).startBooking(room);
        until(() -> app.current instanceof com.selvavik.hotel.order.OrderConfirmActivity);
    }

    /** Clicks the view showing this text in the shown dialog. */
    void tap(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing()) {
                java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
                d.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    found.get(0).performClick();
                    return;
                }
            }
        throw new AssertionError(text + " not in " + app.describe());
    }

    /** The campaign button: a user without a phone is told coins need one, then sees the campaign page. */
    @Test
    public void promotionButtonWarnsWithoutPhoneThenOpensTheCampaignPage() throws Exception {
        savedUser(2);
        app.launch();
        app.current.findViewById(R.id.promotion_rb).performClick();
        assertTrue(app.describe(), app.texts().contains("未绑定手机号，不可领取活动积分"));
        tap("不领取");
        until(() -> app.current instanceof com.selvavik.hotel.view.WebViewActivity);
        assertTrue(app.current.getIntent().getExtras().toString(), app.current.getIntent().getExtras().toString().contains(app.server.url() + "/wap/myCampaign"));
    }

    /** After a booking, the red packet binds WeChat and the backend pays it, once for the order. */
    @Test
    public void redPacketAfterBookingBindsWeChatAndIsPaidOnce() throws Exception {
        app.server.state.wxMoney = 1;
        app.server.user(PHONE).bindwxgzh = 1;
        savedUser(1);
        app.launch();
        orderForm("002100002");
        app.current.findViewById(R.id.next_btn).performClick();
        until(() -> app.current instanceof com.selvavik.hotel.order.OrderSuccessActivity && app.texts().contains("小手一抖，红包到手！"));
        tap("火速领取");
        // what WXEntryActivity hands on when WeChat grants the sign-in
        com.selvavik.hotel.view.wxapi.WxAuthResult auth = new com.selvavik.hotel.view.wxapi.WxAuthResult();
        auth.code = "wx-zhang";
        de.greenrobot.event.EventBus.getDefault().post(auth);
        String innerId = app.server.orders(PHONE).get(0).getString("innerId");
        until(() -> app.server.user(PHONE).redPackets.contains(innerId) && app.texts().contains("火速领取"));
        assertEquals("wx-zhang", app.server.user(PHONE).wxOpenId);
        assertTrue(com.selvavik.hotel.utility.PrefsUtil.getSetting(app.context(), "WXMONEY_TIMES", "").endsWith(":1"));
    }

    /** With the campaign on, a user without a phone binds one on the order form before booking. */
    @Test
    public void orderFormAsksToBindAPhoneForCoins() throws Exception {
        app.server.state.fiveGiveOne = 1;
        app.server.user(PHONE).wxOpenId = "wx-li";
        savedUser(2);
        String uid = app.server.user(PHONE).uid;
        app.launch();
        orderForm("002100002");
        app.current.findViewById(R.id.next_btn).performClick();
        until(() -> shown(SixForFiveLoginDialog.class) != null);
        SixForFiveLoginDialog bind = (SixForFiveLoginDialog) shown(SixForFiveLoginDialog.class);
        bind.phoneInput.setText("13900000000");
        bind.codeSendButton.performClick();
        until(() -> app.server.lastSmsCode("13900000000") != null);
        bind.codeInput.setText(app.server.lastSmsCode("13900000000"));
        bind.commitButton.performClick();
        until(() -> app.current instanceof com.selvavik.hotel.order.OrderSuccessActivity);
        assertFalse(bind.isShowing());
        assertEquals(uid, app.server.user("13900000000").uid);
        assertEquals(1, app.server.orders("13900000000").size());
    }

    /** Five coins pay a night of a campaign room: the order form offers it and the backend takes the coins. */
    @Test
    public void fiveCoinsPayAFreeNight() throws Exception {
        app.server.state.fiveGiveOne = 1;
        app.server.giveCoins(PHONE, 5, null);
        savedUser(1);
        app.launch();
        orderForm("004100004");
        until(() -> app.texts().contains("5枚鹰币免费兑换(每次限订1间)"));
        app.current.findViewById(R.id.next_btn).performClick();
        until(() -> app.current instanceof com.selvavik.hotel.order.OrderSuccessActivity);
        assertEquals(0, app.server.user(PHONE).coins);
        assertEquals(1, app.server.orders(PHONE).size());
    }

    /** Declining the coin exchange on the order form books the room at its price and keeps the coins. */
    @Test
    public void declinedCoinExchangeKeepsTheCoins() throws Exception {
        app.server.state.fiveGiveOne = 1;
        app.server.giveCoins(PHONE, 5, null);
        savedUser(1);
        app.launch();
        orderForm("004100004");
        until(() -> app.texts().contains("5枚鹰币免费兑换(每次限订1间)"));
        java.util.ArrayList<android.view.View> row = new java.util.ArrayList<>();
        app.current.getWindow().getDecorView().findViewsWithText(row, "5枚鹰币免费兑换(每次限订1间)", android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View item = row.get(0);
        while (!(item instanceof com.selvavik.hotel.widget.HuoliInputItem))
            item = (android.view.View) item.getParent();
        item.performClick();
        android.widget.ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        choices.performItemClick(null, 1, 1); // 不使用鹰币兑换
        assertTrue(app.describe(), app.texts().contains("不使用鹰币兑换"));
        app.current.findViewById(R.id.next_btn).performClick();
        until(() -> app.current instanceof com.selvavik.hotel.order.OrderSuccessActivity);
        assertEquals(5, app.server.user(PHONE).coins);
        assertEquals(1, app.server.orders(PHONE).size());
    }
}
