package com.selvavik.hotel.webhacker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.data.BrandDataUtil;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.order.HotelOrderFlow;
import com.selvavik.hotel.order.OrderConfirmActivity;
import com.selvavik.hotel.order.OrderDetailActivity;
import com.selvavik.hotel.order.OrderListActivity;
import com.selvavik.hotel.order.OrderSuccessActivity;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.task.HotelDetailLoadTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.view.AppDriver;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.webhacker.order.OrderDao;
import com.selvavik.hotel.webhacker.view.HotelLoginActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hotel-chain sites through the web engine: config sync, chain login, live room status, booking on the chain's site. */
@RunWith(RobolectricTestRunner.class)
public class ChainSiteTest {
    static final String HID = "001100001";
    AppDriver app;
    String captcha;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.withServer();
        app.returningUser();
    }

    private void launch() throws Exception {
        app.loggedIn("13800000000");
        app.launch();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void splashStoresTheChainConfig() throws Exception {
        launch();
        JSONObject config = HttpTaskConfigManager.getInstance(app.context()).getConfig(1);
        assertNotNull(config);
        assertEquals("1.0.0", config.getString("version"));
        assertTrue(config.getJSONObject("actions").containsKey("login"));
    }

    @Test
    public void liveRoomStatusIsReadFromTheChainSite() throws Exception {
        launch();
        app.server.chain.setRoomsLeft(HID, "R1001", 2);
        String in = LocalDate.now().toString(), out = LocalDate.now().plusDays(1).toString();
        TaskExecutor.execute(new HotelDetailLoadTask(app.current, "", HID, in, out, "2", "", true));
        waitFor(() -> BrandDataUtil.getRoomGroup(HID, in, out) != null);
        HotelDetailResult.RoomGroup rooms = BrandDataUtil.getRoomGroup(HID, in, out);
        assertEquals("2", rooms.getHdRooms().get(0).getDescription().getEnableOrderNum());
    }

    @Test
    public void chainLoginShowsTheChainErrorThenLogsIn() throws Exception {
        launch();
        app.server.chain.addMember("13900000001", "secret1", "张三");
        final Map<String, Object>[] result = new Map[1];
        new LoginSession(app.current, 1, new HashMap<String, Object>(), true, null, null, null, null, null)
                .startLogin(new HashMap<String, Object>(), (task, map, msg) -> result[0] = map, null);
        waitFor(() -> app.current instanceof HotelLoginActivity);
        assertEquals(HotelLoginActivity.class, app.current.getClass());

        submit("13900000001", "wrong");
        waitFor(() -> app.texts().contains("toast: 用户名或密码错误，还可尝试4次"));
        assertTrue(app.texts().toString(), app.texts().contains("toast: 用户名或密码错误，还可尝试4次"));
        Activity form = app.current;
        submit("13900000001", "secret1");
        waitFor(() -> result[0] != null);
        assertTrue(form.isFinishing());
        assertNotNull(result[0]);
        assertEquals("member", result[0].get("logintype"));
        assertTrue(WebSession.getInstance(app.context(), 1).isLoggedIn("member"));
    }

    @Test
    public void secondWrongPasswordWarnsOfTheLockout() throws Exception {
        launch();
        app.server.chain.addMember("13900000002", "secret2", "李四");
        new LoginSession(app.current, 1, new HashMap<String, Object>(), true, null, null, null, null, null)
                .startLogin(new HashMap<String, Object>(), (task, map, msg) -> { }, null);
        waitFor(() -> app.current instanceof HotelLoginActivity);
        submit("13900000002", "wrong");
        waitFor(() -> app.texts().contains("toast: 用户名或密码错误，还可尝试4次"));
        submit("13900000002", "wrong again");
        waitFor(() -> app.texts().contains("找回密码"));
        assertTrue(app.texts().toString(), app.texts().contains("您的账户密码连续输错了2次，若密码再有2次错误输入，账户将锁定，今天不能登录帐号。"));
    }

    @Test
    public void roomIsBookedOnTheChainSiteAfterItsLogin() throws Exception {
        launch();
        book("13900000003", "secret3");
        assertTrue(app.describe(), app.current instanceof OrderSuccessActivity);
        assertEquals("R1001", app.server.chain.order("C100001").getString("room"));
        assertTrue(OrderDao.getInstance(app.context()).queryTopValidOrders().isEmpty());
    }

    @Test
    public void orderTheBackendRefusesIsKeptOnThePhone() throws Exception {
        app.launch(); // not logged in to the app: the backend refuses the upload
        book("13900000004", "secret4");
        assertEquals("C100001", OrderDao.getInstance(app.context()).queryTopValidOrders().get(0).getOutOid());
    }

    /** Once the user logs in, opening the kept order from My orders queries the chain site and uploads it to the backend. */
    @Test
    public void keptOrderIsUploadedWhenItsDetailIsOpened() throws Exception {
        app.launch();
        book("13900000005", "secret5");
        launch(); // the next start reads the login
        app.current.findViewById(R.id.usercenter_rb).performClick();
        waitFor(() -> app.texts().contains("我的订单"));
        ArrayList<View> row = new ArrayList<>();
        app.current.getWindow().getDecorView().findViewsWithText(row, "我的订单", View.FIND_VIEWS_WITH_TEXT);
        View item = row.get(0);
        while (!item.isClickable())
            item = (View) item.getParent();
        item.performClick();
        waitFor(() -> app.current instanceof OrderListActivity && list().getAdapter() != null && list().getAdapter().getCount() > 1);
        ListView lv = list();
        assertTrue(app.server.orders("13800000000").isEmpty());
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        waitFor(() -> !app.server.orders("13800000000").isEmpty());
        assertEquals("C100001", app.server.orders("13800000000").get(0).getString("outId"));
        assertTrue(app.describe(), app.current instanceof OrderDetailActivity);
    }

    private ListView list() {
        return ((com.selvavik.hotel.widget.PullToRefresh.PullToRefreshListView) app.current.findViewById(R.id.orderList_lv)).getRefreshableView();
    }

    /** The member's coupon lowers the price on the chain's order form; declined, the order is booked and uploaded at the full price. */
    @Test
    public void chainCouponLowersThePriceUnlessDeclined() throws Exception {
        launch();
        confirm("13900000006", "secret6");
        waitFor(() -> app.texts().contains("会员立减30元券"));
        assertTrue(app.texts().toString(), app.texts().contains("￥588"));
        ArrayList<View> row = new ArrayList<>();
        app.current.getWindow().getDecorView().findViewsWithText(row, "会员立减30元券", View.FIND_VIEWS_WITH_TEXT);
        View item = row.get(0);
        while (!(item instanceof com.selvavik.hotel.widget.HuoliInputItem))
            item = (View) item.getParent();
        item.performClick();
        ListView choices = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        choices.performItemClick(null, 1, 1); // 不使用优惠券
        waitFor(() -> app.texts().contains("不使用优惠券") && app.texts().contains("￥618"));
        app.current.findViewById(R.id.next_btn).performClick();
        waitFor(() -> !app.server.orders("13800000000").isEmpty());
        assertEquals("￥618", app.server.orders("13800000000").get(0).getString("totalPrice"));
    }

    /** The chain books its twin room only with a credit-card guarantee: the card the user saved for the chain goes with the order. */
    @Test
    public void guaranteedRoomIsBookedWithTheSavedCreditCard() throws Exception {
        launch();
        app.server.saveCreditCard("13800000000", "001", JSONObject.parseObject("{\"cardno\":\"6225880100001234\",\"issuer\":\"招商银行\",\"eyear\":\"2030\",\"emonth\":\"06\"}"));
        confirm("13900000007", "secret7", 1);
        app.current.findViewById(R.id.next_btn).performClick();
        waitFor(() -> app.current instanceof OrderSuccessActivity);
        assertEquals("6225880100001234", app.server.chain.order("C100001").getString("card"));
    }

    /** Without a saved card the guaranteed room is not booked: the app says the card is missing and stays off the order form. */
    @Test
    public void guaranteedRoomWithoutACreditCardIsNotBooked() throws Exception {
        launch();
        login("13900000008", "secret8", 1);
        waitFor(() -> "缺少信用卡信息无法预订~".equals(AppDriver.toast()));
        assertEquals("缺少信用卡信息无法预订~", AppDriver.toast());
        assertTrue(app.describe(), !(app.current instanceof OrderConfirmActivity));
    }

    /** Books the chain hotel's first room for two nights as this chain member, up to the order's result page. */
    private void book(String member, String password) throws Exception {
        confirm(member, password);
        app.current.findViewById(R.id.next_btn).performClick();
        waitFor(() -> app.current instanceof OrderSuccessActivity);
    }

    /** The chain hotel's first room for two nights as this chain member, up to the order form. */
    private void confirm(String member, String password) throws Exception {
        confirm(member, password, 0);
    }

    private void confirm(String member, String password, int room) throws Exception {
        login(member, password, room);
        waitFor(() -> app.current instanceof OrderConfirmActivity);
    }

    /** Starts booking this room of the chain hotel for two nights and logs in to the chain as this member. */
    private void login(String member, String password, int room) throws Exception {
        app.server.chain.addMember(member, password, "王五");
        String in = LocalDate.now().toString(), out = LocalDate.now().plusDays(2).toString();
        TaskExecutor.execute(new HotelDetailLoadTask(app.current, "", HID, in, out, "2", "", true));
        waitFor(() -> BrandDataUtil.getRoomGroup(HID, in, out) != null);
        Hotel hotel = new Hotel();
        hotel.setHid(HID);
        hotel.setName("如家精选酒店(北京王府井店)");
        hotel.setBrand("如家");
        Order order = new Order();
        order.setCheckIn(in);
        order.setCheckOut(out);
        order.setRoomNum(1);
        new HotelOrderFlow(order, hotel, app.current).startBooking(BrandDataUtil.getRoomGroup(HID, in, out).getHdRooms().get(room));
        waitFor(() -> app.current instanceof HotelLoginActivity);
        submit(member, password);
    }

    /** Types the account, password and the captcha shown, then taps the form's submit button. */
    private void submit(String user, String password) throws Exception {
        String used = captcha;
        waitFor(() -> app.server.chain.lastCaptcha() != null && !app.server.chain.lastCaptcha().equals(used));
        captcha = app.server.chain.lastCaptcha();
        ViewGroup form = app.current.findViewById(R.id.inputView);
        EditText[] fields = new EditText[3];
        View button = null;
        for (int i = 0, n = 0; i < form.getChildCount(); i++) {
            View row = form.getChildAt(i);
            if (row.findViewById(R.id.inputET) instanceof EditText) {
                fields[n++] = row.findViewById(R.id.inputET);
            } else if (row instanceof TextView && "登录".contentEquals(((TextView) row).getText())) {
                button = row;
            }
        }
        fields[0].setText(user);
        fields[1].setText(password);
        fields[2].setText(captcha);
        button.performClick();
    }

    /** Runs the app until the condition holds, for at most 20 s of real time (the tasks' network work). */
    private void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            app.follow(100);
            Thread.sleep(20);
        }
    }
}
