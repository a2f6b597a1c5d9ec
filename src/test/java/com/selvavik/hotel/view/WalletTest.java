package com.selvavik.hotel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.stub.StubState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Wallet: balance, withdraw to WeChat, transactions; member cards. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    static final String PHONE = "13800000000";
    AppDriver app;

    @Before
    public void setUp() {
        app = AppDriver.withServer();
    }

    @After
    public void tearDown() {
        for (android.app.Activity a : app.shown) // a chain form left open keeps its web task waiting
            if (a instanceof com.selvavik.hotel.webhacker.view.HotelLoginActivity && !a.isFinishing())
                a.finish();
        app.stop();
    }

    /** A logged-in launch, the user centre, then its row with this text. */
    void openFromUserCentre(String row) throws Exception {
        app.returningUser();
        app.loggedIn(PHONE);
        app.launch();
        app.current.findViewById(R.id.usercenter_rb).performClick();
        app.follow(3000);
        tap(row);
    }

    void tap(String text) throws Exception {
        View v = AccountTest.find(app.current.getWindow().getDecorView(), text);
        assertNotNull(text + " not in " + app.texts(), v);
        while (!v.isClickable() && v.getParent() instanceof View)
            v = (View) v.getParent();
        v.performClick();
        app.follow(3000);
    }

    /** A user who follows the public account, bound WeChat and holds 50 yuan. */
    StubState.User richUser() {
        StubState.User user = app.server.user(PHONE);
        user.wxOpenId = "wx-1";
        user.bindwxgzh = 1;
        app.server.creditWallet(PHONE, 5000, "订单返现");
        return user;
    }

    void withdraw(String amount) throws Exception {
        openFromUserCentre("我的钱包");
        assertEquals(UserWalletActivity.class, app.current.getClass());
        assertTrue(app.texts().toString(), app.texts().contains("￥50.00"));
        tap("提现");
        assertEquals(UserBalanceWithdrawActivity.class, app.current.getClass());
        ((TextView) app.current.findViewById(R.id.money_et)).setText(amount);
        app.current.findViewById(R.id.commit).performClick();
        app.follow(3000);
    }

    /** Lets the app run (tasks keep their progress dialog up for a while) until the screen shows this text. */
    void until(String text) throws Exception {
        for (int i = 0; i < 100 && !app.texts().contains(text); i++)
            app.follow(200);
        assertTrue(app.texts().toString(), app.texts().contains(text));
    }

    @Test
    public void withdrawToWeChatLowersTheBalanceAndShowsInTheDetail() throws Exception {
        StubState.User user = richUser();
        withdraw("20");
        until("提现成功");
        assertEquals(3000, user.walletFen);
        app.current.finish();
        app.current = app.shown.get(app.shown.size() - 2);
        until("￥30.00");
        tap("账户明细");
        assertEquals(UserBalanceDetailActivity.class, app.current.getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("提现到微信", "-￥20.00", "订单返现", "+￥50.00")));
    }

    /** Fills the chain's member login form (card number or phone, password, captcha) and submits it. */
    void submitChainLogin(String user, String password) throws Exception {
        waitFor(() -> app.server.chain.lastCaptcha() != null && app.current instanceof com.selvavik.hotel.webhacker.view.HotelLoginActivity);
        android.view.ViewGroup form = app.current.findViewById(R.id.inputView);
        java.util.List<TextView> fields = new java.util.ArrayList<TextView>();
        View button = null;
        for (int i = 0; i < form.getChildCount(); i++) {
            View row = form.getChildAt(i);
            if (row.findViewById(R.id.inputET) instanceof android.widget.EditText)
                fields.add((TextView) row.findViewById(R.id.inputET));
            else if (row instanceof TextView && "登录".contentEquals(((TextView) row).getText()))
                button = row;
        }
        fields.get(0).setText(user);
        fields.get(1).setText(password);
        fields.get(2).setText(app.server.chain.lastCaptcha());
        button.performClick();
    }

    void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; )
            app.follow(100);
    }

    /** The bind panel's first card (the chain "001"), tapped. */
    void tapFirstCardToBind() throws Exception {
        waitFor(() -> app.current.findViewById(R.id.fast_grid) != null && ((android.widget.GridView) app.current.findViewById(R.id.fast_grid)).getAdapter() != null);
        android.widget.GridView grid = app.current.findViewById(R.id.fast_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
    }

    /** From the user centre's member cards, the chain's card bound through its member login; the list is shown again. */
    void bindChainCard() throws Exception {
        app.server.chain.addMember("13900000009", "secret9", "王五");
        openFromUserCentre("会员卡");
        android.app.Activity cards = app.current;
        assertEquals(MemberCardActivity.class, cards.getClass());
        tapFirstCardToBind();
        submitChainLogin("13900000009", "secret9");
        waitFor(() -> textsOf(cards).contains("青山会员价"));
        app.current = cards; // the finished form's caller
    }

    /** What an activity shows, also while others (the main screen's location fallback) are started above it. */
    static java.util.List<String> textsOf(android.app.Activity activity) {
        java.util.List<String> texts = new java.util.ArrayList<String>();
        AppDriver.collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    @Test
    public void memberCardIsBoundThroughTheChainLoginAndListed() throws Exception {
        bindChainCard();
        assertTrue(app.describe(), app.texts().contains("青山会员价"));
        assertEquals("80000001", app.server.user(PHONE).cards.get("001").getString("cardNo"));
    }

    @Test
    public void emptyCardNumberIsRefusedByTheForm() throws Exception {
        openFromUserCentre("会员卡");
        tapFirstCardToBind();
        submitChainLogin("", "secret9");
        app.follow(1000);
        assertEquals("请输入会员卡号或手机号", AppDriver.toast());
        assertTrue(app.server.user(PHONE).cards.isEmpty());
    }

    @Test
    public void boundCardIsUnboundFromItsDetail() throws Exception {
        bindChainCard();
        tap("查看详情");
        android.app.Activity detail = null;
        for (android.app.Activity a : app.shown) // the detail's sync with the chain may open the chain's form over it
            if (a instanceof MemberCardDetailActivity)
                detail = a;
        assertNotNull(detail);
        final android.app.Activity shown = detail;
        waitFor(() -> textsOf(shown).contains("我的青山"));
        app.current = detail;
        assertTrue(app.describe(), app.texts().contains("我的青山"));
        View unbind = detail.findViewById(R.id.unBindTv);
        unbind.performClick();
        app.follow(500);
        AccountTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> "成功解除会员卡~".equals(AppDriver.toast()));
        assertEquals("成功解除会员卡~", AppDriver.toast());
        assertTrue(app.server.user(PHONE).cards.isEmpty());
    }

    @Test
    public void cardDetailSharesTheCardToWeChat() throws Exception {
        bindChainCard();
        tap("查看详情");
        android.app.Activity detail = null;
        for (android.app.Activity a : app.shown)
            if (a instanceof MemberCardDetailActivity)
                detail = a;
        final android.app.Activity shown = detail;
        waitFor(() -> textsOf(shown).contains("我的青山"));
        ((com.selvavik.hotel.widget.TitleBar) detail.findViewById(R.id.titlebar)).findViewById(R.id.rightTextView).performClick();
        app.follow(500);
        assertTrue(app.server.user(PHONE).cards.containsKey("001"));
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(AccountTest.find(sheet, "朋友圈"));
    }

    @Test
    public void oneTapBindingListsTheChainCardsOfThePhone() throws Exception {
        app.server.chain.addMember(PHONE, "secret0", "张三");
        app.returningUser();
        app.loggedIn(PHONE);
        app.launch();
        OneClickBindCardActivity.launch(app.current);
        app.follow(3000);
        assertEquals(OneClickBindCardActivity.class, app.current.getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("青山酒店", "一键绑定")));
    }

    /** A bind-suggestion message opens one-tap binding; the chain's form comes filled with the suggested login, the user types the captcha. */
    @Test
    public void oneTapBindingBindsTheSuggestedCardAfterTheChainForm() throws Exception {
        app.server.chain.addMember(PHONE, "secret0", "张三");
        app.server.addNotice(PHONE, "2", "您有会员卡可以一键绑定", com.alibaba.fastjson.JSONObject.parseObject("{\"dest\":\"bindsuggest\"}"));
        openFromUserCentre("消息中心");
        until("您有会员卡可以一键绑定");
        android.widget.ListView list = app.current.findViewById(R.id.list_view);
        list.performItemClick(list.getChildAt(0), 0, 0);
        app.follow(3000);
        assertEquals(OneClickBindCardActivity.class, app.current.getClass());
        until("青山酒店");
        android.app.Activity oneTap = app.current;
        tap("一键绑定");
        waitFor(() -> app.server.chain.lastCaptcha() != null && app.current instanceof com.selvavik.hotel.webhacker.view.HotelLoginActivity);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList(PHONE, "secret0")));
        submitChainLogin(PHONE, "secret0");
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && AccountTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "成功绑定1张会员卡") != null);
        assertNotNull(AccountTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "成功绑定1张会员卡"));
        assertEquals("80000001", app.server.user(PHONE).cards.get("001").getString("cardNo"));
        assertEquals(View.VISIBLE, oneTap.findViewById(R.id.none_tv).getVisibility());
    }

    @Test
    public void withdrawingMoreThanTheBalanceIsRefused() throws Exception {
        StubState.User user = richUser();
        withdraw("60");
        assertEquals("超出本次可提现金额", AppDriver.toast());
        assertEquals(5000, user.walletFen);
    }

    @Test
    public void withdrawWithoutFollowingThePublicAccountOffersWeChat() throws Exception {
        richUser().bindwxgzh = 0;
        openFromUserCentre("我的钱包");
        tap("提现");
        assertEquals(UserWalletActivity.class, app.current.getClass());
        assertTrue(app.texts().toString(), app.texts().contains("去微信"));
    }
}
