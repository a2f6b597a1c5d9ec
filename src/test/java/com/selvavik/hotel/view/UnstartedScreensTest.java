package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.selvavik.hotel.data2.CouponSelection;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.model.PayCheckResult;
import com.selvavik.hotel.widget.CalendarListView.SimpleMonthAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screens that nothing in the app starts yet, started as Android would with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {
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

    Intent intent(Class<?> screen) {
        return new Intent(app.context(), screen);
    }

    /** Follows the app until the condition holds (the tasks' progress dialogs stay up a real second or more). */
    void until(java.util.function.BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; )
            app.follow(500);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static City beijing() {
        City city = new City();
        city.cityName = "北京";
        city.latitude = "39.904200";
        city.longitude = "116.407400";
        return city;
    }

    static HotelSearchActivity.SearchOption scene(String scene) {
        HotelSearchActivity.SearchOption option = new HotelSearchActivity.SearchOption();
        option.scene = scene;
        option.from = "2";
        return option;
    }

    static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            java.util.List<String> texts = new ArrayList<>();
            AppDriver.collect(row, texts);
            if (texts.contains(text)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void cardPasswordIsChanged() throws Exception {
        app.server.setPassword("6222001", "oldpass1");
        UserPasswordActivity screen = (UserPasswordActivity) app.open(intent(UserPasswordActivity.class).putExtra("cardno", "6222001"));
        type(screen, R.id.old_password, "oldpass1");
        type(screen, R.id.new_password, "newpass2");
        screen.findViewById(R.id.password_submit).performClick();
        until(screen::isFinishing);
        assertEquals("newpass2", app.server.password("6222001"));
    }

    @Test
    public void forgottenPasswordIsResetBySms() throws Exception {
        UserRetrievePwActivity screen = (UserRetrievePwActivity) app.open(intent(UserRetrievePwActivity.class));
        type(screen, R.id.inn_retrieve_phone_num, "13900000001");
        screen.findViewById(R.id.inn_retrieve_validate_button).performClick();
        until(() -> app.server.lastSmsCode("13900000001") != null);
        type(screen, R.id.inn_retrieve_validation, app.server.lastSmsCode("13900000001"));
        type(screen, R.id.inn_retrieve_new_password, "secret88");
        type(screen, R.id.inn_retrieve_confirm_password, "secret88");
        screen.findViewById(R.id.inn_retrieve_resetpw_button).performClick();
        until(screen::isFinishing);
        assertEquals("secret88", app.server.password("13900000001"));
    }

    @Test
    public void registerGivesACardAccount() throws Exception {
        UserRegisterActivity screen = (UserRegisterActivity) app.open(intent(UserRegisterActivity.class));
        type(screen, R.id.input_phone, "13900000002");
        type(screen, R.id.input_pwd, "mypass66");
        type(screen, R.id.input_pwd_agin, "mypass66");
        type(screen, R.id.input_name, "张三");
        screen.findViewById(R.id.confirm_submit).performClick();
        until(screen::isFinishing);
        String cardNo = shadowOf(screen).getResultIntent().getStringExtra("username");
        assertEquals("mypass66", app.server.password(cardNo));
    }

    public static class CouponListener {
        CouponSelection selection;

        public void onEvent(CouponSelection event) {
            selection = event;
        }
    }

    @Test
    public void pickedCouponIsHandedOn() throws Exception {
        ArrayList<PayCheckResult.CouponInfo> coupons = new ArrayList<>();
        for (String value : new String[]{"10", "25"}) {
            PayCheckResult.CouponInfo coupon = new PayCheckResult.CouponInfo();
            coupon.title = value + "元现金券";
            coupon.couponValue = value;
            coupon.ruleDesc = "满" + value + "0元可用";
            coupons.add(coupon);
        }
        CouponListener listener = new CouponListener();
        de.greenrobot.event.EventBus.getDefault().register(listener);
        try {
            CouponListActivity screen = (CouponListActivity) app.open(intent(CouponListActivity.class).putExtra("couponInfos", coupons));
            ListView list = screen.findViewById(R.id.listview);
            list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.fode_icon).performClick();
            assertTrue(app.texts().toString(), app.texts().contains("1.满250元可用"));
            clickRow((ListView) screen.findViewById(R.id.listview), "25元现金券");
            assertEquals("25", listener.selection.coupon.couponValue);
            assertTrue(screen.isFinishing());
        } finally {
            de.greenrobot.event.EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void mainTabsShowSceneCampaignAndUserCentre() throws Exception {
        app.loggedIn("13800000000");
        MainActivity main = (MainActivity) app.open(intent(MainActivity.class));
        app.follow(2000);
        assertTrue(app.texts().contains("商务"));
        main.findViewById(R.id.promotion_rb).performClick();
        app.follow(1000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragmentgp2).getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentgp2) instanceof WebViewFragment);
        main.findViewById(R.id.usercenter_rb).performClick();
        until(() -> app.texts().contains("我的收藏"));
        assertEquals(View.GONE, main.findViewById(R.id.fragmentgp1).getVisibility());
        assertTrue(app.texts().toString(), app.texts().contains("我的收藏"));
    }

    @Test
    public void businessSceneAsksForTheCity() throws Exception {
        MainActivity main = (MainActivity) app.open(intent(MainActivity.class));
        app.follow(3000);
        main.findViewById(R.id.mode_business).performClick();
        app.follow(1000);
        assertEquals(CityListActivity.class, app.current.getClass());
        HotelSearchActivity.SearchOption option = (HotelSearchActivity.SearchOption) app.current.getIntent().getSerializableExtra("searchOption");
        assertEquals("official", option.scene);
    }

    @Test
    public void searchConditionsOpenHotelSearchInTheCity() throws Exception {
        SearchConditionActivity screen = (SearchConditionActivity) app.open(intent(SearchConditionActivity.class).putExtra("scene", "default"));
        screen.findViewById(R.id.city_view).performClick();
        Intent toCities = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CityListActivity.class.getName(), toCities.getComponent().getClassName());
        City shanghai = new City(); // not the city of the device's fix (Beijing)
        shanghai.cityName = "上海";
        shanghai.latitude = "31.230400";
        shanghai.longitude = "121.473700";
        shadowOf(screen).receiveResult(toCities, Activity.RESULT_OK, new Intent().putExtra("city", shanghai));
        screen.findViewById(R.id.search_btn).performClick();
        app.follow(1000);
        HotelSearchActivity search = (HotelSearchActivity) app.current;
        // the map has loaded (its city button works) and shows the chosen city's hotels under its name
        until(() -> search.cityToolLayout.isEnabled() && FindHotelsTest.hotelMarkers(search).contains("锦江之星(上海人民广场店)"));
        app.follow(500);
        assertTrue(app.describe(), FindHotelsTest.hotelMarkers(search).contains("锦江之星(上海人民广场店)"));
        assertEquals("上海", search.cityText.getText().toString());
        assertEquals("上海", search.searchOption.loc.getCity());
    }

    @Test
    public void singleDayCalendarLeadsToBusinessAreas() throws Exception {
        CalendarSingleActivity screen = (CalendarSingleActivity) app.open(intent(CalendarSingleActivity.class)
                .putExtra("city", beijing()).putExtra("searchOption", scene("official")));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        SimpleMonthAdapter months = screen.dayPicker.getMonthAdapter();
        SimpleMonthAdapter.CalendarDay wanted = new SimpleMonthAdapter.CalendarDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < months.getCount(); i++) {
            View cell = months.getView(i, null, screen.dayPicker).findViewWithTag(wanted);
            if (cell != null)
                cell.performClick();
        }
        app.follow(1000);
        assertEquals(Adwords_Biz.class, app.current.getClass());
        String in = new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        assertEquals(in, ((Adwords_Biz) app.current).searchOption.in);
    }

    @Test
    public void businessAreaPickSearchesThere() throws Exception {
        HotelSearchActivity.SearchOption option = scene("official");
        option.loc = new com.selvavik.hotel.location.InnLocation();
        Adwords_Biz screen = (Adwords_Biz) app.open(intent(Adwords_Biz.class).putExtra("city", beijing()).putExtra("searchOption", option));
        until(() -> screen.bizListView.getAdapter() != null && screen.bizListView.getAdapter().getCount() > 0);
        assertTrue(app.texts().contains("查看附近2家酒店 - 199元起"));
        clickRow(screen.bizListView, "西单");
        app.follow(1000);
        HotelSearchActivity search = (HotelSearchActivity) app.current;
        assertEquals("西单", search.searchOption.loc.getAddress());
        assertEquals(39.9069, search.searchOption.loc.getLatitude(), 0.001);
    }

    @Test
    public void businessAreasHandleDropsDownTheCitysHotels() throws Exception {
        HotelSearchActivity.SearchOption option = scene("official");
        option.loc = new com.selvavik.hotel.location.InnLocation();
        Adwords_Biz screen = (Adwords_Biz) app.open(intent(Adwords_Biz.class).putExtra("city", beijing()).putExtra("searchOption", option));
        until(() -> screen.handleView.getVisibility() == View.VISIBLE);
        screen.handleView.performClick();
        assertTrue(screen.popupWindow != null && screen.popupWindow.isShowing());
        ListView hotels = (ListView) screen.popupWindow.getContentView().findViewById(R.id.adwords_hiz_lv);
        assertTrue(hotels.getAdapter().getCount() > 0);
    }

    @Test
    public void sightPickSearchesThere() throws Exception {
        HotelSearchActivity.SearchOption option = scene("travel");
        option.loc = new com.selvavik.hotel.location.InnLocation();
        Adwords_Siz screen = (Adwords_Siz) app.open(intent(Adwords_Siz.class).putExtra("city", beijing()).putExtra("searchOption", option));
        until(() -> app.texts().contains("天安门"));
        clickRow(screen.bizListView, "天安门");
        app.follow(1000);
        HotelSearchActivity search = (HotelSearchActivity) app.current;
        assertEquals("天安门", search.searchOption.loc.getAddress());
    }

    @Test
    public void developerNamesCloseOnTapAndAreNotShownAgain() throws Exception {
        ShowDeveloperActivity screen = (ShowDeveloperActivity) app.open(intent(ShowDeveloperActivity.class));
        app.follow(500);
        screen.developerView.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(com.selvavik.hotel.prefs.PreferenceUtil.getBoolean(screen, "SHOW_DEVELOPERS", false));
    }

    /** Picks a pay method in the shown pay selector. */
    static void payWith(String method) {
        clickRow((ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listview), method);
    }

    @Test
    public void paidTopUpReloadsTheBalance() throws Exception {
        app.loggedIn("13800000000");
        app.server.creditWallet("13800000000", 5000, "订单返现");
        UserBalanceActivity screen = (UserBalanceActivity) app.open(intent(UserBalanceActivity.class));
        assertTrue(app.texts().toString(), app.until(() -> app.texts().contains("￥50.00"), 30000));
        assertTrue(app.texts().toString(), app.texts().contains("支付宝充值"));
        app.server.creditWallet("13800000000", 2000, "支付宝充值"); // the pay service's notice reaches the backend
        screen.alipayTv.performClick();
        payWith("支付宝");
        app.follow(2000);
        assertTrue("unpaid: not reloaded " + app.texts(), app.texts().contains("￥50.00"));
        com.selvavik.hotel.pay.PayRequest.setPaid(true);
        screen.alipayTv.performClick();
        payWith("支付宝");
        assertTrue(app.texts().toString(), app.until(() -> app.texts().contains("￥70.00"), 30000));
    }

    @Test
    public void oldWebPagesLoadTheirUrl() throws Exception {
        String url = app.server.url() + "/wap/license";
        Activity niupai = app.open(intent(NiupaiWebViewActivity.class).putExtra("url", url).putExtra("title", "牛排"));
        assertTrue(app.texts().contains("牛排"));
        assertEquals(url, shadowOf((WebView) niupai.findViewById(R.id.webView)).getLastLoadedUrl());
        Activity renren = app.open(intent(RenrenWebViewActivity.class).putExtra("url", url));
        assertEquals(url, shadowOf((WebView) renren.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
