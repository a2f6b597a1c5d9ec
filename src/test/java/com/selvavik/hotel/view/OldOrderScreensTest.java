package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.ChannelPlan;
import com.selvavik.hotel.model.ChannelProduct;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.OrderRecommend;
import com.selvavik.hotel.model.Product;
import com.selvavik.hotel.model.RecommendChannel;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old generation's screens, started as Android starts them, with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class OldOrderScreensTest {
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

    static void click(Activity a, String text) {
        assertTrue(text, HotelDetailTest.click(a.getWindow().getDecorView(), text));
    }

    @Test
    public void hotelErrorReportReachesTheServer() throws Exception {
        Hotel hotel = new Hotel();
        hotel.setHid("001100001");
        Activity a = app.open(intent(HotelUGCActivity.class).putExtra("hotel", hotel));
        a.findViewById(R.id.wrongAdd_cb).performClick();
        ((EditText) a.findViewById(R.id.more_et)).setText("酒店已搬到隔壁");
        click(a, "提交");
        assertTrue(app.describe(), app.until(() -> app.server.hotelReports().size() == 1 && a.isFinishing(), 15000));
        JSONObject report = app.server.hotelReports().get(0);
        assertEquals("001100001", report.getString("hid"));
        assertEquals("0", report.getString("name"));
        assertEquals("1", report.getString("address"));
        assertEquals("酒店已搬到隔壁", report.getString("more"));
    }

    @Test
    public void hotelErrorReportNeedsAChoiceOrText() throws Exception {
        Hotel hotel = new Hotel();
        hotel.setHid("001100001");
        Activity a = app.open(intent(HotelUGCActivity.class).putExtra("hotel", hotel));
        click(a, "提交");
        app.follow(2000);
        assertEquals("内容不能为空", AppDriver.toast());
        assertTrue(app.server.hotelReports().isEmpty());
    }

    @Test
    public void recommendedAppsListAndOpen() throws Exception {
        Product product = new Product();
        product.setName("火车票助手");
        product.setDesc("抢票更方便");
        product.setUrl("http://apps.example/train");
        ArrayList<Product> products = new ArrayList<Product>();
        products.add(product);
        Activity a = app.open(intent(RecommendListActivity.class).putExtra("products", products));
        assertTrue(app.texts().toString(), app.texts().contains("火车票助手") && !app.texts().contains("暂无推荐应用"));
        ListView list = (ListView) a.findViewById(R.id.productListView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent opened = shadowOf((android.app.Application) app.context()).getNextStartedActivity();
        assertEquals("http://apps.example/train", opened.getDataString());
    }

    @Test
    public void recommendedAppsEmpty() throws Exception {
        app.open(intent(RecommendListActivity.class));
        assertTrue(app.texts().toString(), app.texts().contains("暂无推荐应用"));
    }

    @Test
    public void shareToWeiboGetsTheServiceAnswer() throws Exception {
        Activity a = app.open(intent(ShareWeiboActivity.class).putExtra("text", "推荐一家好酒店").putExtra("weibo", 1));
        assertEquals("推荐一家好酒店", ((EditText) a.findViewById(R.id.text)).getText().toString());
        click(a, "一键分享到新浪微博");
        assertTrue(app.describe(), app.until(() -> "未授权新浪微博,暂时无法分享".equals(AppDriver.toast()), 10000));
    }

    @Test
    public void shareNeedsText() throws Exception {
        Activity a = app.open(intent(ShareWeiboActivity.class).putExtra("weibo", 2));
        click(a, "一键分享到QQ空间");
        assertEquals("说点什么吧", AppDriver.toast());
    }

    @Test
    public void reviewRatesInTheStoreOrOpensFeedback() throws Exception {
        Activity a = app.open(intent(ReviewActivity.class));
        click(a, "去应用市场给我们评分");
        Intent store = shadowOf((android.app.Application) app.context()).getNextStartedActivity();
        assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
        click(a, "意见反馈");
        assertTrue(app.describe(), app.follow(500) instanceof FeedBackActivity);
    }

    static OrderRecommend recommend() {
        ChannelPlan plan = new ChannelPlan();
        plan.setName("大床房");
        plan.setPrice("299");
        plan.setUrl("http://chain.example/book?plan=1");
        ChannelProduct channel = new ChannelProduct();
        channel.setName("官网");
        channel.setPlans(new ArrayList<ChannelPlan>(java.util.Arrays.asList(plan)));
        RecommendChannel web = new RecommendChannel();
        web.setTitle("去网页预订");
        web.setTip("价格以网页为准");
        web.setLink("http://web.example/hotel");
        OrderRecommend recommend = new OrderRecommend();
        recommend.setTip("该房型已满,试试这些渠道");
        recommend.setChannels(new ArrayList<ChannelProduct>(java.util.Arrays.asList(channel)));
        recommend.setWebLinks(new ArrayList<RecommendChannel>(java.util.Arrays.asList(web)));
        recommend.setTelText("电话预订 4000-000-000");
        recommend.setTelNumber("4000000000");
        return recommend;
    }

    @Test
    public void recommendedChannelsBookThroughTheChosenPlan() throws Exception {
        Hotel hotel = new Hotel();
        hotel.setHid("001100001");
        Activity a = app.open(intent(OrderRecommendActivity.class).putExtra("hotel", hotel)
                .putExtra("order", new com.selvavik.hotel.model.Order()).putExtra("orderRecommend", recommend()));
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList(
                "该房型已满,试试这些渠道", "去网页预订\n价格以网页为准", "电话预订 4000-000-000")));
        ListView list = (ListView) a.findViewById(R.id.channel_list);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("官网  大床房  ￥299", ((android.widget.TextView) row).getText().toString());
        row.performClick();
        android.app.Application application = (android.app.Application) app.context();
        assertEquals("http://chain.example/book?plan=1", shadowOf(application).getNextStartedActivity().getDataString());
        click(a, "电话预订 4000-000-000");
        assertEquals("tel:4000000000", shadowOf(application).getNextStartedActivity().getDataString());
    }

    @Test
    public void recommendedChannelsWithoutDataClose() throws Exception {
        Activity a = app.open(intent(OrderRecommendActivity.class));
        assertEquals("程序异常~", AppDriver.toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void placeSearchReturnsTheChosenPlace() throws Exception {
        Activity a = app.open(intent(SearchPlaceActivity.class).putExtra("city", "北京"));
        ListView hot = (ListView) a.findViewById(R.id.hot_list);
        assertTrue(app.describe(), app.until(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 1, 15000));
        assertEquals("天安门", ((com.selvavik.hotel.model.BusinessItem) hot.getAdapter().getItem(0)).getName());
        ((EditText) a.findViewById(R.id.placeText)).setText("国贸");
        ListView found = (ListView) a.findViewById(R.id.bussiness_zone_list);
        assertTrue(app.describe(), app.until(() -> found.getVisibility() == android.view.View.VISIBLE, 15000));
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        com.selvavik.hotel.model.BusinessItem place = (com.selvavik.hotel.model.BusinessItem) result.getSerializableExtra("business");
        assertEquals("国贸", place.getName());
        assertEquals(39.9088, place.getLatitude(), 1e-9);
        assertEquals(116.46, place.getLongitude(), 1e-9);
    }

    static com.selvavik.hotel.model.VouchField field(String key, String label) {
        com.selvavik.hotel.model.VouchField field = new com.selvavik.hotel.model.VouchField();
        field.setKey(key);
        field.setLabel(label);
        field.setPlaceholder("请输入" + label);
        return field;
    }

    /** A guaranteed booking of one night at a known hotel, with the form's bank, card, expiry and CVV. */
    Intent vouchForm() {
        com.selvavik.hotel.model.BankItem bank = new com.selvavik.hotel.model.BankItem();
        bank.setName("招商银行");
        bank.setCode("CMB");
        java.util.LinkedHashMap<String, com.selvavik.hotel.model.VouchField> fields = new java.util.LinkedHashMap<>();
        fields.put("bank", field("bank", "发卡行"));
        fields.get("bank").setBanks(new ArrayList<>(java.util.Arrays.asList(bank)));
        fields.put("cardNum", field("cardNum", "卡号"));
        fields.put("expiredTime", field("expiredTime", "有效期"));
        fields.put("cvv", field("cvv", "CVV"));
        com.selvavik.hotel.model.VouchInfo vouch = new com.selvavik.hotel.model.VouchInfo();
        vouch.setFields(fields);
        vouch.setVouchMoney("200");
        vouch.setTips("担保金额将在入住后退还###<c color=\"#ff0000\">18:00</c>后取消将扣除担保金");
        com.selvavik.hotel.model.Order order = new com.selvavik.hotel.model.Order();
        order.setHid("001100001");
        order.setRoomType("R1001");
        order.setRatePlanId("P1001");
        order.setRoomNum(1);
        order.setCheckIn(java.time.LocalDate.now().toString());
        order.setCheckOut(java.time.LocalDate.now().plusDays(1).toString());
        order.setRealCheckName("张三");
        order.setRealCheckPhone("13800000000");
        Hotel hotel = new Hotel();
        hotel.setHid("001100001");
        return intent(VouchFormActivity.class).putExtra("vouchInfo", vouch).putExtra("order", order).putExtra("hotel", hotel);
    }

    static void pick(Activity a, int row, int item) {
        ((android.view.ViewGroup) a.findViewById(R.id.bankFormView)).getChildAt(row).findViewById(R.id.tv).performClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    static void typeRow(Activity a, int row, String text) {
        ((EditText) ((android.view.ViewGroup) a.findViewById(R.id.bankFormView)).getChildAt(row).findViewById(R.id.inputET)).setText(text);
    }

    @Test
    public void guaranteedBookingSendsTheCardAndRemembersIt() throws Exception {
        app.loggedIn("13800000000");
        Activity a = app.open(vouchForm());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList(
                "￥200\n担保金额", "担保金额将在入住后退还", "18:00后取消将扣除担保金")));
        pick(a, 0, 0);
        typeRow(a, 1, "6225881234561234");
        pick(a, 2, 12);
        typeRow(a, 3, "123");
        click(a, "担保预订");
        assertTrue(app.describe(), app.until(() -> app.current instanceof com.selvavik.hotel.order.OrderSuccessActivity, 15000));
        JSONObject order = app.server.orders("13800000000").get(0);
        assertEquals("CMB", order.getString("vouchBank"));
        assertEquals("622****1234", order.getString("vouchCard"));
        assertEquals("200", order.getString("vouchMoney"));
        new android.app.Instrumentation().callActivityOnPause(a); // Android pauses the form under the success screen
        // the next guaranteed booking offers the remembered card and needs only its CVV
        Activity again = app.open(vouchForm());
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.second_vouch_view).getVisibility());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("招商银行", "622****1234")));
        ((EditText) again.findViewById(R.id.second_vouch_ccv)).setText("456");
        click(again, "担保预订");
        assertTrue(app.describe(), app.until(() -> app.server.orders("13800000000").size() == 2, 15000));
        assertEquals("622****1234", app.server.orders("13800000000").get(0).getString("vouchCard"));
    }

    @Test
    public void guaranteedBookingNeedsEveryCardField() throws Exception {
        app.loggedIn("13800000000");
        Activity a = app.open(vouchForm());
        click(a, "担保预订");
        assertEquals("请先选择发卡行~", AppDriver.toast());
        pick(a, 0, 0);
        typeRow(a, 1, "62258812");
        click(a, "担保预订");
        assertEquals("请先输入正确的卡号", AppDriver.toast());
        typeRow(a, 1, "6225881234561234");
        click(a, "担保预订");
        assertEquals("请先设置卡片有效期~", AppDriver.toast());
        pick(a, 2, 0);
        click(a, "担保预订");
        assertEquals("请先输入CVV~", AppDriver.toast());
        app.follow(500);
        assertTrue(app.server.orders("13800000000").isEmpty());
    }

    /** The guest-info step of a one-night booking at a known hotel. */
    Intent orderForm() {
        com.selvavik.hotel.model.Order order = new com.selvavik.hotel.model.Order();
        order.setHid("001100001");
        order.setRoomType("R1001");
        order.setRatePlanId("P1001");
        order.setRoomTypeName("大床房");
        order.setRoomNum(1);
        order.setTotalPrice("329");
        order.setCheckIn(java.time.LocalDate.now().toString());
        order.setCheckOut(java.time.LocalDate.now().plusDays(1).toString());
        Hotel hotel = new Hotel();
        hotel.setHid("001100001");
        hotel.setName("如家精选酒店(北京王府井店)");
        return intent(OrderFormInputActivity.class).putExtra("order", order).putExtra("hotel", hotel);
    }

    @Test
    public void orderFormSendsTheGuestToPhoneVerification() throws Exception {
        Activity a = app.open(orderForm());
        assertTrue(app.texts().toString(), app.texts().contains("￥329"));
        ((EditText) a.findViewById(R.id.name_et)).setText("张三");
        ((EditText) a.findViewById(R.id.phone_et)).setText("13912345678");
        click(a, "下一步");
        assertTrue(app.describe(), app.until(() -> app.current instanceof PhoneVerifyActivity, 15000));
        assertTrue(app.server.lastSmsCode("13912345678") != null);
        com.selvavik.hotel.model.Order order = (com.selvavik.hotel.model.Order) app.current.getIntent().getSerializableExtra("order");
        assertEquals("张三", order.getRealCheckName());
        assertEquals("13912345678", order.getRealCheckPhone());
        // the code logs the new guest in; the confirm screen names the typed guest
        ((EditText) app.current.findViewById(R.id.verifyCode_et)).setText(app.server.lastSmsCode("13912345678"));
        app.current.findViewById(R.id.nextStep_btn).performClick();
        assertTrue(app.describe(), app.until(() -> app.current instanceof com.selvavik.hotel.order.OrderConfirmActivity, 15000));
        assertTrue(app.describe(), app.texts().contains("张三"));
    }

    @Test
    public void orderFormRefusesAWrongPhone() throws Exception {
        Activity a = app.open(orderForm());
        ((EditText) a.findViewById(R.id.name_et)).setText("张三");
        ((EditText) a.findViewById(R.id.phone_et)).setText("1391234");
        click(a, "下一步");
        assertEquals("请输入正确的手机号", AppDriver.toast());
        app.follow(500);
        assertTrue(app.current == a && app.server.lastSmsCode("1391234") == null);
    }

    @Test
    public void orderFormOfALoggedInUserNamesTheAccountAndVerifiesTheOrder() throws Exception {
        app.loggedIn("13800000000");
        Activity a = app.open(orderForm());
        ((EditText) a.findViewById(R.id.name_et)).setText("李四");
        click(a, "下一步");
        assertTrue(app.describe(), app.until(() -> app.current instanceof com.selvavik.hotel.order.OrderConfirmActivity, 15000));
        assertEquals("李四", app.server.user("13800000000").name);
    }

    @Test
    public void placeSearchKeyWithoutKeyword() throws Exception {
        Activity a = app.open(intent(SearchPlaceActivity.class).putExtra("city", "北京"));
        EditText field = (EditText) a.findViewById(R.id.placeText);
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        assertEquals("没有找到该地点", AppDriver.toast());
    }
}
