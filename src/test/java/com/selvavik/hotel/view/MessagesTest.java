package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.order.OrderDetailActivity;
import com.selvavik.hotel.push.MessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.time.LocalDate;

/** Messages, push links, the home notice and the in-app web pages, from a logged-in start. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    static final String PHONE = "13800000000";
    AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.withServer();
        app.returningUser();
        app.loggedIn(PHONE);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    Application application() {
        return (Application) app.context();
    }

    /** The push service hands the app a pass-through message with these extras (key, value, ...). */
    void deliverPush(boolean notified, String... extras) {
        Bundle extra = new Bundle();
        for (int i = 0; i < extras.length; i += 2)
            extra.putString(extras[i], extras[i + 1]);
        Intent message = new Intent().setClass(app.context(), MessageReceiver.class);
        message.putExtra("messageId", "m1").putExtra("title", "订单提醒").putExtra("content", "您的订单已确认");
        message.putExtra("notified", notified).putExtra("extra", extra);
        app.context().sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Android resolves a started link through the manifest's intent filters, and opens what it finds. */
    Intent resolve(Intent link) {
        ResolveInfo info = app.context().getPackageManager().resolveActivity(link, 0);
        assertTrue("no activity for " + link.getData(), info != null);
        return new Intent(link).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** The device's network location, as the location service reports it. */
    void locatedAt(double lat, double lng) {
        android.location.LocationManager lm = (android.location.LocationManager) app.context().getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location loc = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).simulateLocation(loc);
    }

    /** Logs in on the login screen of a later launch with the SMS code the server sent. */
    void logInWithSms() throws Exception {
        app.context().getSharedPreferences("kflqsetting", 0).edit().remove("token").commit();
        app.launch();
        ((PhoneLoginCommitActivity) app.current).phoneEdit.setText(PHONE);
        ((PhoneLoginCommitActivity) app.current).codeSendLayout.performClick();
        // the tasks keep their dialog up for a while of real time before the screen goes on
        app.until(() -> app.current instanceof PhoneVerificationActivity, 30000);
        ((PhoneVerificationActivity) app.current).codeEdit.setText(app.server.lastSmsCode(PHONE));
        app.until(() -> app.current instanceof HotelSearchActivity, 30000);
        assertEquals(HotelSearchActivity.class, app.current.getClass());
    }

    JSONObject order(String id, String hotelName, LocalDate checkIn) {
        JSONObject order = new JSONObject();
        order.put("innerId", id);
        order.put("hid", "001000001");
        order.put("hotelName", hotelName);
        order.put("checkIn", checkIn.toString());
        order.put("checkOut", checkIn.plusDays(1).toString());
        order.put("statusDesc", "已确认");
        return order;
    }

    @Test
    public void pushLinkOpensWebPageThroughSwitchActivity() throws Exception {
        app.launch();
        deliverPush(true, "t", "url", "v", "http://h.hotelapp.example/wap/act?id=1");
        Intent link = shadowOf(application()).getNextStartedActivity();
        assertEquals("innmall", link.getData().getScheme());
        Intent switchIntent = resolve(link);
        assertEquals(SwitchActivity.class.getName(), switchIntent.getComponent().getClassName());
        app.open(switchIntent);
        app.follow(3000);
        assertEquals(WebViewActivity.class, app.current.getClass());
        assertEquals("push", app.current.getIntent().getStringExtra("HUOLIACTIVITY_FROM_EXTRA"));
        WebView web = app.current.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://h.hotelapp.example/wap/act?id=1"));
    }

    @Test
    public void pushNotShownAtOnceBecomesNotificationWithTheLink() throws Exception {
        app.launch();
        deliverPush(false, "t", "orderdetail", "v", "A100");
        assertNull(shadowOf(application()).getNextStartedActivity());
        android.app.NotificationManager nm = (android.app.NotificationManager) app.context().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("订单提醒", shadowOf(n).getContentTitle().toString());
        Intent link = shadowOf(n.contentIntent).getSavedIntent();
        app.open(resolve(link));
        Intent next = shadowOf(application()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A100", next.getStringExtra("oid"));
    }

    /** Each link kind goes to its screen; an unknown one restarts the app, a hotel link without a hotel goes nowhere. */
    @Test
    public void switchActivityRoutesEachLinkKind() throws Exception {
        String[][] routes = {
                {"hoteldetail", "001000001", HotelDetailWrapActivity.class.getName()},
                {"carddetail", "001", MemberCardDetailActivity.class.getName()},
                {"wallet", "", UserWalletActivity.class.getName()},
                {"fivegiveone", "", SplashActivity.class.getName()},
                {"nosuchkind", "", SplashActivity.class.getName()}};
        for (String[] route : routes) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("innmall://inmall?t=" + route[0] + "&v=" + route[1]));
            app.open(resolve(link));
            Intent next = shadowOf(application()).getNextStartedActivity();
            assertEquals(route[0], route[2], next.getComponent().getClassName());
            assertEquals("push", next.getStringExtra("HUOLIACTIVITY_FROM_EXTRA"));
        }
        app.open(resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("innmall://inmall?t=hoteldetail&v="))));
        assertNull(shadowOf(application()).getNextStartedActivity());
    }

    /** The push aliases the push service holds for this device (left from earlier tests' logins: cleared first). */
    java.util.List<String> aliases(boolean clear) {
        java.util.List<String> all = com.xiaomi.mipush.sdk.MiPushClient.getAllAlias(app.context());
        for (String alias : clear ? all : java.util.Collections.<String>emptyList())
            com.xiaomi.mipush.sdk.MiPushClient.unsetAlias(app.context(), alias, null);
        return all;
    }

    @Test
    public void loginSetsPushAliasToUid() throws Exception {
        aliases(true);
        logInWithSms();
        for (int i = 0; i < 20 && aliases(false).isEmpty(); i++)
            app.follow(100);
        assertEquals(java.util.Collections.singletonList(app.server.user(PHONE).uid), aliases(false));
    }

    /** After a reboot the saved user is registered for push again, with no screen shown. */
    @Test
    public void bootRegistersPushForSavedUser() throws Exception {
        app.launch();
        aliases(true);
        String uid = app.server.user(PHONE).uid;
        app.context().getSharedPreferences("kflqsetting", 0).edit().putString("uid", uid).commit();
        com.selvavik.hotel.data.AppConstants.uid = null;
        app.context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.follow(1000);
        assertEquals(java.util.Collections.singletonList(uid), aliases(false));
    }

    /** The message alarm fetches the message list in the background and logs the new ones. */
    @Test
    public void messageAlarmFetchesNewMessages() throws Exception {
        app.launch();
        app.server.addNotice(PHONE, "1", "您的订单已确认", new JSONObject());
        app.context().sendBroadcast(new Intent("MsgController.MCReceiver.request").setPackage(app.context().getPackageName()));
        java.io.File log = new java.io.File(app.context().getFilesDir(), "msglog.txt");
        String text = "";
        for (int i = 0; i < 50 && !text.contains("fetch msg done") && !text.contains("fetch msg failed"); i++) {
            app.follow(100);
            text = log.exists() ? new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8") : "";
        }
        assertTrue(text, text.contains("fetch msg done:new msg:1"));
    }

    @Test
    public void messageCentreListsMessagesAndOpensTheirTargets() throws Exception {
        JSONObject wap = new JSONObject();
        wap.put("type", "wap");
        wap.put("url", "http://h.hotelapp.example/wap/coupon");
        app.server.addNotice(PHONE, "3", "送您一张优惠券", wap);
        JSONObject order = new JSONObject();
        order.put("dest", "order");
        order.put("orderid", "A200");
        app.server.addNotice(PHONE, "1", "您的订单已确认", order);
        app.launch();
        NoticeListActivity.launch(app.current);
        app.follow(3000);
        assertEquals(NoticeListActivity.class, app.current.getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("消息中心", "您的订单已确认", "送您一张优惠券")));
        ListView list = app.current.findViewById(R.id.list_view);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(application()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A200", next.getStringExtra("oid"));
        list.performItemClick(list.getChildAt(1), 1, 0);
        next = shadowOf(application()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://h.hotelapp.example/wap/coupon", next.getStringExtra("url"));
    }

    /** Scrolling to the end of a full page of messages loads the next page once. */
    @Test
    public void messageCentreLoadsTheNextPageOnce() throws Exception {
        for (int i = 0; i < 60; i++)
            app.server.addNotice(PHONE, "1", "消息" + i, new JSONObject());
        app.launch();
        NoticeListActivity.launch(app.current);
        app.follow(3000);
        ListView list = app.current.findViewById(R.id.list_view);
        list.setSelection(50);
        for (int i = 0; i < 3; i++) { // the list lays out again while the next page is on its way
            list.requestLayout();
            shadowOf(Looper.getMainLooper()).idle();
        }
        app.follow(3000);
        assertEquals(60, ((NoticeListActivity) app.current).adapter.getCount());
    }

    @Test
    public void homeNoticeShowsUpcomingOrderAndOpensIt() throws Exception {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        app.server.addOrder(PHONE, order("A300", "测试酒店", tomorrow));
        app.server.addOrder(PHONE, order("A299", "旧酒店", LocalDate.now().minusDays(3)));
        locatedAt(39.9142, 116.4108);
        app.launch();
        com.selvavik.hotel.widget.MainNoticeView notice = app.current.findViewById(R.id.notice_view);
        java.util.List<String> shown = new java.util.ArrayList<String>();
        app.until(() -> { shown.clear(); AppDriver.collect(notice, shown); return !shown.isEmpty(); }, 20000);
        assertEquals(java.util.Arrays.asList("测试酒店", "入住日期: " + String.format("%02d月%02d日", tomorrow.getMonthValue(), tomorrow.getDayOfMonth())), shown);
        notice.performClick();
        Intent next = shadowOf(application()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A300", next.getStringExtra("oid"));
    }

    @Test
    public void homeNoticeGroupsSeveralOrdersAndOpensTheList() throws Exception {
        app.server.addOrder(PHONE, order("A301", "后一家", LocalDate.now().plusDays(5)));
        app.server.addOrder(PHONE, order("A302", "先一家", LocalDate.now().plusDays(2)));
        locatedAt(39.9142, 116.4108);
        app.launch();
        com.selvavik.hotel.widget.MainNoticeView notice = app.current.findViewById(R.id.notice_view);
        java.util.List<String> shown = new java.util.ArrayList<String>();
        app.until(() -> { shown.clear(); AppDriver.collect(notice, shown); return !shown.isEmpty(); }, 20000);
        assertEquals("先一家", shown.get(0));
        assertEquals(android.view.View.VISIBLE, notice.findViewById(R.id.hotel_order_round_img).getVisibility());
        notice.performClick();
        Intent next = shadowOf(application()).getNextStartedActivity();
        assertEquals(com.selvavik.hotel.order.OrderListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void scenePageShowsTheOrdersHotelPictureAndTheBannerWhosePagesOpen() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // where pictures are cached
        JSONObject order = order("A303", "如家精选酒店(北京王府井店)", LocalDate.now().plusDays(1));
        order.put("hid", "001100001");
        app.server.addOrder(PHONE, order);
        SceneActivity scene = ((MainActivity) app.open(new Intent(app.context(), MainActivity.class))).sceneActivity;
        assertTrue(app.until(() -> {
            android.view.View logo = scene.noticeView.findViewById(R.id.hotel_head_img);
            return logo != null && ((com.selvavik.hotel.widget.RemoteImageView) logo).isLoaded() && scene.sceneAdapter.getCount() == 3
                    && ((com.selvavik.hotel.widget.RemoteImageView) scene.sloganPager.getChildAt(0)).isLoaded();
        }, 20000));
        scene.sloganPager.getChildAt(0).performClick();
        Intent next = shadowOf(application()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith(app.server.url() + "/wap/scene/"));
    }

    /** The login token goes with pages of the app's own hosts only. */
    @Test
    public void webPageGetsTokenOnlyOnOwnHosts() throws Exception {
        app.launch();
        WebViewActivity.start(app.current, "http://h.hotelapp.example/wap/myCampaign");
        app.follow(2000);
        ShadowWebView own = shadowOf((WebView) app.current.findViewById(R.id.webView));
        assertTrue(own.getLastLoadedUrl(), own.getLastLoadedUrl().startsWith("http://h.hotelapp.example/wap/myCampaign"));
        assertEquals(com.selvavik.hotel.data.AppConstants.token, own.getLastAdditionalHttpHeaders().get("Authorization"));
        WebViewActivity.start(app.current, "http://news.other.example/a?x=1");
        app.follow(2000);
        ShadowWebView other = shadowOf((WebView) app.current.findViewById(R.id.webView));
        assertEquals("http://news.other.example/a?x=1", other.getLastLoadedUrl());
        assertTrue(other.getLastAdditionalHttpHeaders() == null || other.getLastAdditionalHttpHeaders().isEmpty());
    }

    /** A page's innmall:// links call the app: login, bind, search, order, share. */
    @Test
    public void webPageHooksReachTheApp() throws Exception {
        logInWithSms();
        WebViewActivity.start(app.current, "http://h.hotelapp.example/wap/myCampaign");
        app.follow(2000);
        WebView web = app.current.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        android.webkit.WebViewClient client = shadow.getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "innmall://logininnmall?callback=afterLogin"));
        assertEquals("javascript:afterLogin()", shadow.getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(web, "innmall://bindphone?callback=afterBind"));
        assertEquals("afterBind()", shadow.getLastEvaluatedJavascript());
        client.shouldOverrideUrlLoading(web, "innmall://orderdetail?orderid=A400");
        Intent next = shadowOf(application()).getNextStartedActivity();
        assertEquals("A400", next.getStringExtra("oid"));
        client.shouldOverrideUrlLoading(web, "innmall://searchhotel");
        assertEquals(HotelSearchActivity.class.getName(), shadowOf(application()).getNextStartedActivity().getComponent().getClassName());
        client.shouldOverrideUrlLoading(web, "innmall://webshare?sharetitle=t&sharecontent=c&shareurl=http%3A%2F%2Fh.hotelapp.example%2Fs&weixinonly=1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("微信", "朋友圈")));
    }

    @Test
    public void clientInfoProviderServesVersionScript() throws Exception {
        InputStream in = app.context().getContentResolver().openInputStream(Uri.parse("content://com.selvavik.hotel.clientinfo/getcver.js"));
        assertEquals("function getcver(){ return '4.2.3'; }", new String(in.readAllBytes(), "UTF-8"));
    }
}
